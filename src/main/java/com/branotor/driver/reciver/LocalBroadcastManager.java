package com.branotor.driver.reciver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * In-app broadcasts: receivers registered here get only the intents sent here, on the main
 * thread. Backed by the support library's LocalBroadcastManager.
 */
public class LocalBroadcastManager {

    private static LocalBroadcastManager instance;
    private final android.support.v4.content.LocalBroadcastManager manager;

    private LocalBroadcastManager(Context context) {
        // Only the application context is kept, so the singleton never holds an activity.
        manager = android.support.v4.content.LocalBroadcastManager.getInstance(context.getApplicationContext());
    }

    public static synchronized LocalBroadcastManager getInstance(Context context) {
        // The first caller's context decides, and later contexts are ignored. The method is
        // synchronized so two threads cannot create two instances.
        if (instance == null) {
            instance = new LocalBroadcastManager(context);
        }
        return instance;
    }

    public void registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        manager.registerReceiver(receiver, filter);
    }

    public void unregisterReceiver(BroadcastReceiver receiver) {
        // A receiver registered here must be unregistered here, or it stays reachable.
        manager.unregisterReceiver(receiver);
    }

    /**
     * Delivered later on the main thread; returns whether any receiver matched.
     */
    public boolean sendBroadcast(Intent intent) {
        return manager.sendBroadcast(intent);
    }
}
