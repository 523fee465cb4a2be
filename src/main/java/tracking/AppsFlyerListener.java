package tracking;

import com.appsflyer.AppsFlyerConversionListener;

import java.util.Map;

import log.Logger;

public class AppsFlyerListener implements AppsFlyerConversionListener {
    @Override
    public void onConversionDataSuccess(Map<String, Object> data) {
        Logger.e("AppsFlyer", "conversion data: " + data);
    }

    @Override
    public void onConversionDataFail(String error) {
        Logger.e("AppsFlyer", "conversion data failed: " + error);
    }
}
