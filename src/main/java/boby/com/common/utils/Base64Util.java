/*
 * Converts file bytes to Base64 text and back using Android's Base64 in DEFAULT mode, and writes a
 * string to a file. Each method closes its stream in a finally block and passes I/O errors to the
 * caller.
 */
package boby.com.common.utils;

import android.util.Base64;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

public class Base64Util {

    //文件转Base64
    public static String encodeBase64File(String path) throws Exception {
        File file = new File(path);
        FileInputStream inputFile = new FileInputStream(file);
        // The buffer is sized to the whole file, and the int cast limits that size to int range.
        byte[] buffer = new byte[(int) file.length()];
        try {
            inputFile.read(buffer);
        } finally {
            inputFile.close();
        }
        // DEFAULT mode adds a newline after every 76 output characters.
        return Base64.encodeToString(buffer, Base64.DEFAULT);
    }

    //64串转文件
    public static void decoderBase64File(String base64Code, String targetPath) throws Exception {
        byte[] buffer = Base64.decode(base64Code, Base64.DEFAULT);
        // Creates the target file, or truncates it if it already exists.
        FileOutputStream out = new FileOutputStream(targetPath);
        try {
            out.write(buffer);
        } finally {
            out.close();
        }
    }

    //转存文件
    public static void toFile(String content,String path) throws Exception {
        // Encodes with the platform default charset, which is UTF-8 on Android.
        byte[] buffer = content.getBytes();
        FileOutputStream out = new FileOutputStream(path);
        try {
            out.write(buffer);
        } finally {
            out.close();
        }
    }
}
