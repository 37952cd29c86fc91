package com.branotor.driver;

import android.app.Application;
import android.content.Context;
import android.widget.Toast;

import com.branotor.driver.account.Account;

/**
 * Restores the saved account at start and shows the app's toasts.
 */
public class MyApplication extends Application {
    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        // Held statically for the life of the process; null until onCreate runs.
        context = getApplicationContext();
        // The application starts before any screen, so Account is filled in before any activity
        // reads it.
        Account.load(context);
    }

    public static Context getContext() {
        return context;
    }

    /**
     * Call on the main thread.
     */
    public static void showToast(String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
