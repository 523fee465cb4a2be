package util;

import log.Logger;
import prefs.PrefsHelper;

//延时关闭临时日志
public class DelayedTask implements Runnable {
    private final int minutes;

    public DelayedTask(int minutes) {
        this.minutes = minutes;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(minutes * 60_000L);
        } catch (InterruptedException e) {
            return;
        }
        Logger.temporarilyOpen = false;
        PrefsHelper.getPreferences().edit().putBoolean("temporarily_open", false).apply();
    }
}
