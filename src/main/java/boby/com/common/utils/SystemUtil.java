package boby.com.common.utils;

import android.os.Environment;

/**
 * Device state checks.
 */
public class SystemUtil {

    /**
     * True when external storage is mounted and writable.
     */
    public static boolean hasSdcard() {
        // Read-only media reports MEDIA_MOUNTED_READ_ONLY, so it counts as false.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
