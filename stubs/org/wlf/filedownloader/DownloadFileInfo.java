// Stand-in for the FileDownloader library (org.wlf.filedownloader, not served by any package registry): a real HTTP download behind the members this app calls.
package org.wlf.filedownloader;

/** One download: its URL, the file it writes and how far it got. */
public class DownloadFileInfo {
    private final String url;
    private final String filePath;
    volatile long downloadedSize;
    volatile long fileSize;

    DownloadFileInfo(String url, String filePath) {
        this.url = url;
        this.filePath = filePath;
    }

    public String getUrl() {
        return url;
    }

    public String getFilePath() {
        return filePath;
    }

    public long getDownloadedSizeLong() {
        return downloadedSize;
    }

    public long getFileSizeLong() {
        return fileSize;
    }
}
