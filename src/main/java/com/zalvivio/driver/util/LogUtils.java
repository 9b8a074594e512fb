/*
 * Static logcat wrapper: debug, error, info and warn each pass through log, which writes only
 * while enabled is true, tagging each line with the caller's class, method and line number taken
 * from the current thread's stack.
 */
package com.zalvivio.driver.util;

import android.text.TextUtils;
import android.util.Log;

/**
 * 日志工具
 */
public class LogUtils {
    /**
     * 日志开关
     */
    public static boolean enabled;
    /**
     * 控制台显示Tag
     */
    public static String TAG = "DriverLog";

    /**
     * debug 级别日志打印，Tag 中带调用处的类名、方法名和行号
     *
     * @param msg 将要打印的日志内容
     */
    public static void debug(Object msg) {
        log("d", msg);
    }

    public static void error(Object msg) {
        log("e", msg);
    }

    public static void info(Object msg) {
        log("i", msg);
    }

    public static void warn(Object msg) {
        log("w", msg);
    }

    private static void log(String type, Object msg) {
        // enabled is false by default, so nothing is written until a caller turns it on.
        if (!enabled)
            return;

        // Concatenation turns a null message into "null" instead of throwing.
        String m = msg + "";
        String tag = formatTag(getCallerStackTrace());
        switch (type) {
            case "e":
                Log.e(tag, m);
                break;
            case "d":
                Log.d(tag, m);
                break;
            case "i":
                Log.i(tag, m);
                break;
            case "w":
                Log.w(tag, m);
                break;
        }
    }

    // 设置Tag格式，日志打印时使用方便查看
    private static String formatTag(StackTraceElement targetElement) {
        try {
            int lineNumber = targetElement.getLineNumber();
            String className = targetElement.getClassName();
            String fileName = className.substring(className.lastIndexOf(".") + 1);
            String methodName = targetElement.getMethodName();
            String tag = String.format("%s.%s(Line:%d)", fileName, methodName, lineNumber);
            if (!TextUtils.isEmpty(TAG)) {
                tag = TAG + ":" + tag;
            }
            return tag;
        } catch (Exception e) {
            return TAG;
        }
    }

    // 调用栈第5层为调用日志方法的位置
    private static StackTraceElement getCallerStackTrace() {
        // Index 5 assumes a fixed depth (stack-walk frames, this method, log, one public wrapper);
        // any other route into log points at the wrong frame.
        return Thread.currentThread().getStackTrace()[5];
    }

}
