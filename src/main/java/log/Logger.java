package log;

import android.util.Log;

public class Logger {
    public static boolean enabled = false;
    public static boolean temporarilyOpen = false;  //长按版本号临时打开

    public static void e(String tag, String msg) {
        if (enabled || temporarilyOpen) {
            Log.e(tag, msg);
        }
    }
}
