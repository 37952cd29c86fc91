/*
 * Starts the system camera, video and sound-recorder activities for a result, tagged with the
 * request codes declared here so the caller's onActivityResult can tell them apart. Photo and
 * video output goes to a given file path. From Android N on, the path is passed as a FileProvider
 * content URI whose authority is the app's package name; before that, it is passed as a plain file
 * URI. The Context is cast to Activity, so a non-Activity context causes a ClassCastException.
 */
package boby.com.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import java.io.File;

public class CallSystemApp {
    public final static int EXTRA_TAKE_PHOTOS = 100;
    public final static int EXTRA_TAKE_VIDEOS = 101;
    public final static int EXTRA_TAKE_RECORDS = 102;
    public final static int EXTRA_TAKE_FILES = 103;

    /**
     * Uses EXTRA_TAKE_PHOTOS as the request code.
     */
    public static void callCamera(Context context, String path) {
        callCamera(context, path, EXTRA_TAKE_PHOTOS);
    }

    public static void callCamera(Context context, String path, int requestCode) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            File file = new File(path);
            Uri mapUri = FileProvider.getUriForFile(context, context.getPackageName(), file);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, mapUri);
        } else {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(path)));
        }
        ((Activity) context).startActivityForResult(intent, requestCode);
    }


    /**
     * The caller supplies the output URI, so no version check is needed here.
     */
    public static void callCamera(Context context, Uri uri, int requestCode) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    public static void callVideo(Context context, String path) {
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(context, context.getPackageName(), new File(path)));
        } else {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(path)));
        }
        ((Activity) context).startActivityForResult(intent, EXTRA_TAKE_VIDEOS);
    }

    /**
     * No output location is passed, and EXTRA_TAKE_RECORDS is the request code.
     */
    public static void callRecord(Context context) {
        Intent intent = new Intent(MediaStore.Audio.Media.RECORD_SOUND_ACTION);
        ((Activity) context).startActivityForResult(intent, EXTRA_TAKE_RECORDS);
    }

    public static void callFiles(Context context) {

    }


}
