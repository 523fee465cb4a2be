package core;

import com.melnovio.client.MainActivity;

//网页的 "jsBridge" 对象
public class JsBridge {
    private final MainActivity activity;

    public JsBridge(MainActivity activity) {
        this.activity = activity;
    }
}
