/*
 * Wraps the Logger library behind static methods that all check one shared isDebug switch before
 * forwarding. init registers an Android adapter that prints one call-stack line and hides thread
 * info. It should run before logging so that output has an adapter, and each further call adds
 * another adapter.
 */
package boby.com.common.utils;

import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.orhanobut.logger.PrettyFormatStrategy;

public class L {
    /**
     * Public and mutable, so setting it to false anywhere silences every method below.
     */
    public static boolean isDebug = true;

    public static void init() {
        PrettyFormatStrategy formatStrategy = PrettyFormatStrategy.newBuilder()
                .showThreadInfo(false)//不显示线程信息
                .methodCount(1)//方法数量
                .methodOffset(1)//隐藏内部方法调用到偏移量
                .build();
        Logger.addLogAdapter(new AndroidLogAdapter(formatStrategy));
    }

    public static void d(String msg) {
        if (isDebug) {
            Logger.d(msg);
        }
    }

    public static void e(String msg) {
        if (isDebug) {
            Logger.e(msg);
        }
    }

    public static void i(String msg) {
        if (isDebug) {
            Logger.i(msg);
        }
    }

    public static void xml(String xml) {
        if (isDebug) {
            Logger.xml(xml);
        }
    }

    public static void json(String msg) {
        if (isDebug) {
            Logger.json(msg);
        }
    }

}
