package prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.adjust.sdk.AdjustAttribution;
import com.adjust.sdk.OnAttributionChangedListener;
import com.melnovio.client.AppClient;

import log.Logger;

public class PrefsHelper implements OnAttributionChangedListener {

    public PrefsHelper(Context context) {
    }

    public static SharedPreferences getPreferences() {
        return AppClient.appContext.getSharedPreferences("app_prefs", Context.MODE_PRIVATE);
    }

    //adjust归因回调，保存adid供首页网址使用
    @Override
    public void onAttributionChanged(AdjustAttribution attribution) {
        Logger.e("Adjust", "attribution: " + attribution);
        if (attribution != null && attribution.adid != null) {
            getPreferences().edit().putString("adjustId", attribution.adid).apply();
        }
    }
}
