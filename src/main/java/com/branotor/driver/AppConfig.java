/*
 * Holds the app's static settings: a mutable server index, credential and key strings for storage,
 * WeChat, maps, weather and signing, and folder paths under external storage. The paths are built
 * once when the class loads. A static initializer then creates the image, auto, doc, video and
 * webview folders, so code that touches any AppConfig member gets them made first.
 */
package com.branotor.driver;

import android.os.Environment;

import java.io.File;

public class AppConfig {
    /**
     * Not final, unlike the other fields, so any caller can change the selected index at runtime,
     * and every reader then sees the new value.
     */
    public static int selectedServerIdIndex = 3;
    public static final boolean isOpenServerIdChange = false;

    //存储桶
    public static final String bucketName ="YOUR_BUCKET_NAME";

    //微信
    public static final String wxAppID="YOUR_WX_APP_ID";
    public static final String wxAppsecret="YOUR_WX_APP_SECRET";

    public static final String JiaxinAppkey = "YOUR_JIAXIN_APP_KEY";

    //地图
    public static final String mapToken = "YOUR_MAP_TOKEN";
    public static final String mapWebApikey = "YOUR_MAP_WEB_API_KEY";

    //天气
    public static final String wetherAppcode = "YOUR_WEATHER_APP_CODE";

    public static final String AppKey = "YOUR_APP_KEY";
    public static final String AppSecret = "YOUR_APP_SECRET";

    /**
     * Each path is the external storage root, read once at class load, plus a fixed suffix under
     * tkhyDriver, so a later change of storage root is not picked up.
     */
    public  static final String SAVE_IMG_PATH = Environment.getExternalStorageDirectory().getAbsolutePath()+"/tkhyDriver/img/";

    public  static final String SAVE_DOC_PATH = Environment.getExternalStorageDirectory().getAbsolutePath()+"/tkhyDriver/doc/";

    public  static final String SAVE_DOC_DATABASE = Environment.getExternalStorageDirectory().getAbsolutePath()+"/tkhyDriver/database/";

    public  static final String SAVE_AUTO_PATH = Environment.getExternalStorageDirectory().getAbsolutePath()+"/tkhyDriver/auto";

    public  static final String SAVE_VIEDIO_PATH = Environment.getExternalStorageDirectory().getAbsolutePath()+"/tkhyDriver/viedio/";

    public  static final String SAVE_WEBVIEW_PATH = Environment.getExternalStorageDirectory().getAbsolutePath()+"/tkhyDriver/webview/";

    static{//创建目录
        // mkdirs also creates any missing parents, such as tkhyDriver itself. The exists check
        // skips folders that are already present.
        File file = new File(SAVE_IMG_PATH);
        if(!file.exists()){
            file.mkdirs();
        }

        File auto = new File(SAVE_AUTO_PATH);
        if(!auto.exists()){
            auto.mkdirs();
        }

        File doc = new File(SAVE_DOC_PATH);
        if(!doc.exists()){
            doc.mkdirs();
        }

        File viedio = new File(SAVE_VIEDIO_PATH);
        if(!viedio.exists()){
            viedio.mkdirs();
        }

        File webview = new File(SAVE_WEBVIEW_PATH);
        if(!webview.exists()){
            webview.mkdirs();
        }
    }
}
