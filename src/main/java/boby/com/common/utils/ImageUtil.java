/*
 * Converts a Drawable into PNG bytes and writes byte arrays to a file on external storage. The two
 * methods are independent, but drawableToByte's output is a natural input for savaBitmap's image
 * argument. Status messages are logged through L.
 */
package boby.com.common.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageUtil {
    /**
     * Synchronized on the class, so concurrent callers render one at a time. Null input returns
     * null.
     */
    public static synchronized byte[] drawableToByte(Drawable drawable) {
        if (drawable != null) {
            Bitmap bitmap = Bitmap
                    .createBitmap(
                            drawable.getIntrinsicWidth(),
                            drawable.getIntrinsicHeight(),
                            drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
                                    : Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
            drawable.draw(canvas);
            // Only the stream's starting capacity, assuming 4 bytes per pixel; the PNG output may
            // be smaller or larger.
            int size = bitmap.getWidth() * bitmap.getHeight() * 4;

            ByteArrayOutputStream out = new ByteArrayOutputStream(size);
            // PNG is lossless, so the quality value of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);

            return out.toByteArray();
        }
        return null;

    }

    /**
     * Returns whether the image was written.
     */
    public static boolean savaBitmap(String Homepath, String filename, byte[] image) {
        // When external storage is not mounted, nothing is written and the method returns false.
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            FileOutputStream fos = null;
            File fb = new File(Homepath);
            if (!fb.exists()) {
                fb.mkdirs();
            }
            // The file name is joined with a slash, so Homepath should not already end in one.
            File fbs = new File(Homepath + "/" + filename);
            try {
                fos = new FileOutputStream(fbs);
                fos.write(image);
                L.e("图片已保存到" + Homepath);
                // The finally block still closes the stream after this return; a failure on close
                // is only printed and does not change the result.
                return true;
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            }finally {
                if(fos != null){
                    try {
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        } else {
            L.e("请检查SD卡是否可用");
            return false;
        }
    }

}
