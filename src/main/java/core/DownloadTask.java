package core;

import android.app.DownloadManager;

public class DownloadTask {
    public DownloadManager downloadManager;
    public long downloadId;
    public DownloadReceiver receiver;
}
