package boby.com.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens the dialler with a number filled in; the user places the call.
 */
public class CallPhoneUtil {

    public static void callPhone(Context context, String phone) {
        // A null number opens the dialler empty.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + (phone == null ? "" : phone)));
        if (!(context instanceof Activity)) {
            // A non-Activity context, such as the application, needs a new task to start a screen.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
