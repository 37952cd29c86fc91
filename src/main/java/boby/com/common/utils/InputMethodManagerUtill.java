/*
 * Shows or hides the soft keyboard for a given view through the system InputMethodManager.
 */
package boby.com.common.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Shows and hides the soft keyboard for an input view.
 */
public class InputMethodManagerUtill {

    public static void ShowKeyboard(View view) {
        // The keyboard opens for the focused view, so focus moves to this view first.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void HideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Hides the keyboard open in the window that holds the view; flags 0 sets no extra
            // hide conditions.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
