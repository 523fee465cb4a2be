package core;

import android.app.AlertDialog;

import com.melnovio.client.MainActivity;
import com.xccg.se5091.grwtrq.R;

//更新弹窗：强制更新时没有取消按钮，也不能取消
public class UpdateDialog extends AlertDialog {
    public DialogListener confirmListener;
    public DialogListener cancelListener;
    private final boolean forced;

    public UpdateDialog(MainActivity activity, Integer forcedUpdate) {
        super(activity);
        forced = forcedUpdate != null && forcedUpdate == 1;
        setTitle(R.string.update_title);
        setMessage(activity.downloadDescription);
        setCancelable(!forced);
    }

    @Override
    public void show() {
        setButton(BUTTON_POSITIVE, getContext().getString(R.string.update_confirm), confirmListener);
        if (!forced) {
            setButton(BUTTON_NEGATIVE, getContext().getString(R.string.update_cancel), cancelListener);
        }
        super.show();
    }
}
