package core;

import com.melnovio.client.MainActivity;

//网页的 "Android" 对象
public class JsInterface {
    private final MainActivity activity;

    public JsInterface(MainActivity activity) {
        this.activity = activity;
    }
}
