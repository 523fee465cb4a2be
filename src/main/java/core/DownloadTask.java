package core;

import android.app.DownloadManager;

import androidx.appcompat.app.w_2;

public class DownloadTask {
    public DownloadManager downloadManager;
    public long downloadId;
    public w_2 receiver;
}
