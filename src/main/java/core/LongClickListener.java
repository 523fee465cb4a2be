package core;

import android.view.View;

import log.Logger;
import prefs.PrefsHelper;

//长按版本号：打开或关闭临时日志
public class LongClickListener implements View.OnLongClickListener {
    @Override
    public boolean onLongClick(View v) {
        Logger.temporarilyOpen = !Logger.temporarilyOpen;
        PrefsHelper.getPreferences().edit().putBoolean("temporarily_open", Logger.temporarilyOpen).apply();
        return true;
    }
}
