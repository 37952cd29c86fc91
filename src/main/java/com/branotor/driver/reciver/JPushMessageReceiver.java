package com.branotor.driver.reciver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import boby.com.common.utils.L;

/**
 * Receives the push service's custom messages (action cn.jpush.android.intent.MESSAGE_RECEIVED,
 * registered in the manifest). The pushes the driver gets, by alias and city tag, announce new
 * orders, so each one is passed on as the local new-order broadcast that StartGetOrderFragment
 * listens for.
 */
public class JPushMessageReceiver extends BroadcastReceiver {

    public static final String MESSAGE_RECEIVED_ACTION = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String MESSAGE_NEW_ORDER_RECEIVED_ACTION = "com.example.jpushdemo.MESSAGE_NEW_ORDER_RECEIVED_ACTION";

    @Override
    public void onReceive(Context context, Intent intent) {
        // A null intent or any other action is ignored.
        if (intent == null || !MESSAGE_RECEIVED_ACTION.equals(intent.getAction())) {
            return;
        }
        // "cn.jpush.android.MESSAGE" is the push service's extra holding the message text.
        L.d("推送消息: " + intent.getStringExtra("cn.jpush.android.MESSAGE"));
        // Every custom message counts as a new order, whatever its text; the text is only logged.
        // It is sent through the in-app manager, so only receivers in this process see it.
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(MESSAGE_NEW_ORDER_RECEIVED_ACTION));
    }
}
