package callback;

import android.content.Context;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;

import log.Logger;

public class InstallReferrerCallback implements InstallReferrerStateListener {
    private final InstallReferrerClient client;

    public InstallReferrerCallback(Context context, InstallReferrerClient client) {
        this.client = client;
    }

    @Override
    public void onInstallReferrerSetupFinished(int responseCode) {
        if (responseCode != InstallReferrerClient.InstallReferrerResponse.OK) {
            Logger.e("InstallReferrer", "setup finished: " + responseCode);
            return;
        }
        try {
            Logger.e("InstallReferrer", "referrer: " + client.getInstallReferrer().getInstallReferrer());
        } catch (Exception e) {
            Logger.e("InstallReferrer", "error: " + e);
        }
        client.endConnection();
    }

    @Override
    public void onInstallReferrerServiceDisconnected() {
    }
}
