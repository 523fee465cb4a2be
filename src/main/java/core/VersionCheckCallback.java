package core;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.melnovio.client.MainActivity;

import java.io.IOException;

import log.Logger;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

//version.json = {"version","downloadUrl","description","forcedUpdate"}
public class VersionCheckCallback implements Callback {
    private final MainActivity activity;

    public VersionCheckCallback(MainActivity activity, int type) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        Logger.e("VersionCheck", "failed: " + e);
    }

    @Override
    public void onResponse(Call call, Response response) {
        try {
            JSONObject json = JSON.parseObject(response.body().string());
            String version = json.getString("version");
            if (MainActivity.compareVersions(version, MainActivity.getAppVersionName(activity)) > 0) {
                activity.downloadUrl = json.getString("downloadUrl");
                activity.downloadDescription = json.getString("description");
                Integer forcedUpdate = json.getInteger("forcedUpdate");
                activity.runOnUiThread(() -> activity.showUpdateDialog(forcedUpdate));
            }
        } catch (Exception e) {
            Logger.e("VersionCheck", "error: " + e);
        } finally {
            response.close();
        }
    }
}
