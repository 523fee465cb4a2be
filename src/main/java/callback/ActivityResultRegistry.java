package callback;

import android.util.SparseArray;

//按 requestCode 登记的 Activity 结果监听
public class ActivityResultRegistry {
    public static final Object lock = new Object();
    public static final SparseArray<ActivityResultListener> staticListeners = new SparseArray<>();
    public final SparseArray<ActivityResultListener> listeners = new SparseArray<>();
}
