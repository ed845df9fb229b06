// Stand-in for the FileDownloader library (org.wlf.filedownloader, not served by any package registry): a real HTTP download behind the members this app calls.
package org.wlf.filedownloader;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Downloads files over HTTP on worker threads and tells the registered listeners. */
public class FileDownloader {
    private static final List<OnFileDownloadStatusListener> listeners = new CopyOnWriteArrayList<>();
    private static final List<Thread> running = new CopyOnWriteArrayList<>();

    public static void registerDownloadStatusListener(OnFileDownloadStatusListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public static void unregisterDownloadStatusListener(OnFileDownloadStatusListener listener) {
        listeners.remove(listener);
    }

    /** Stops every running download (the partial files stay). */
    public static void pauseAll() {
        for (Thread thread : running) {
            thread.interrupt();
        }
    }

    /** Downloads url into dir, under the last part of its path. */
    public static DownloadFileInfo start(final String url, File dir) {
        String name = url.substring(url.lastIndexOf('/') + 1);
        if (name.contains("?")) {
            name = name.substring(0, name.indexOf('?'));
        }
        dir.mkdirs();
        final DownloadFileInfo info = new DownloadFileInfo(url, new File(dir, name.isEmpty() ? "download" : name).getAbsolutePath());
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    if (conn.getResponseCode() != 200) {
                        throw new java.io.IOException("HTTP " + conn.getResponseCode());
                    }
                    info.fileSize = conn.getContentLengthLong();
                    InputStream in = conn.getInputStream();
                    // Each start writes the file afresh from byte zero, so a paused download
                    // begins again here, whereas the FileDownloader library resumes from the bytes
                    // already saved.
                    FileOutputStream out = new FileOutputStream(info.getFilePath());
                    byte[] buf = new byte[8192];
                    int n;
                    while ((n = in.read(buf)) > 0) {
                        if (Thread.currentThread().isInterrupted()) {
                            // A pause ends the thread by throwing, so listeners get the failure
                            // callback with reason "paused"; the FileDownloader library instead
                            // reports pauses through its own paused callback.
                            throw new java.io.IOException("paused");
                        }
                        out.write(buf, 0, n);
                        info.downloadedSize += n;
                        post(info, 0, null);
                    }
                    out.close();
                    in.close();
                    post(info, 1, null);
                } catch (Exception e) {
                    post(info, 2, e.getMessage());
                } finally {
                    running.remove(Thread.currentThread());
                }
            }
        });
        running.add(thread);
        thread.start();
        return info;
    }

    private static void post(final DownloadFileInfo info, final int what, final String reason) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (OnFileDownloadStatusListener l : listeners) {
                    if (what == 0) {
                        l.onFileDownloadStatusDownloading(info);
                    } else if (what == 1) {
                        l.onFileDownloadStatusCompleted(info);
                    } else {
                        l.onFileDownloadStatusFailed(info.getUrl(), info, reason);
                    }
                }
            }
        });
    }
}
