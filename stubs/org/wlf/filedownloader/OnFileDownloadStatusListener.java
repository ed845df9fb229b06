// Stand-in for the FileDownloader library (org.wlf.filedownloader, not served by any package registry): a real HTTP download behind the members this app calls.
package org.wlf.filedownloader;

/** Progress of a download, reported on the main thread. */
public interface OnFileDownloadStatusListener {
    void onFileDownloadStatusDownloading(DownloadFileInfo info);

    void onFileDownloadStatusCompleted(DownloadFileInfo info);

    void onFileDownloadStatusFailed(String url, DownloadFileInfo info, String reason);
}
