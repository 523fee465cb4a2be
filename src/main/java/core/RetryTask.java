package core;

import com.melnovio.client.MainActivity;

//域名未就绪时重新加载首页
public class RetryTask implements Runnable {
    private final MainActivity activity;

    public RetryTask(MainActivity activity, int type) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.loadHomePage();
    }
}
