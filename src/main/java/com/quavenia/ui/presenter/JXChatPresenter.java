/*
 * Copies a message's text to the system clipboard as a plain-text clip and shows a short toast,
 * both through the context given at construction; if the clipboard service is null, nothing is
 * copied or shown.
 */
package com.quavenia.ui.presenter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.Toast;

/**
 * Actions on chat messages.
 */
public class JXChatPresenter {

    private Context context;

    public JXChatPresenter(Context context) {
        this.context = context;
    }

    /**
     * Puts the text on the clipboard.
     */
    public void copyTextMessage(String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
            Toast.makeText(context, "已复制", Toast.LENGTH_SHORT).show();
        }
    }
}
