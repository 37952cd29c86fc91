package com.branotor.driver.utill;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;

/**
 * Asks the user to switch GPS on. The settings page is opened for a result with
 * OPENGPSREQUEST_CODE, and the callers check again in onActivityResult.
 */
public class GpsUtil {

    public static final int OPENGPSREQUEST_CODE = 887;

    /**
     * The dialog currently shown, so that a second check on the same screen does not stack a
     * second dialog.
     */
    private static AlertDialog gpsDialog;

    public static void onCheckGps(final Activity activity) {
        LocationManager locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        // A missing LocationManager is treated as GPS on, so no dialog appears.
        if (locationManager == null || locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            return;
        }
        // Only a dialog still showing on the same activity blocks a new one. A check from another
        // activity replaces the stored reference.
        if (gpsDialog != null && gpsDialog.isShowing() && gpsDialog.getOwnerActivity() == activity) {
            return;
        }
        gpsDialog = new AlertDialog.Builder(activity)
                .setTitle("提示")
                .setMessage("GPS未开启，请开启GPS以便准确定位")
                .setCancelable(false)
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The request code comes back to the activity's onActivityResult, not to a
                        // fragment's.
                        activity.startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), OPENGPSREQUEST_CODE);
                    }
                })
                .setNegativeButton("取消", null)
                .create();
        // The owner is what the check above compares.
        gpsDialog.setOwnerActivity(activity);
        gpsDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Only the current dialog clears the field. Dismissing an older dialog from
                // another activity leaves the newer reference in place.
                if (gpsDialog == dialog) {
                    gpsDialog = null;
                }
            }
        });
        gpsDialog.show();
    }
}
