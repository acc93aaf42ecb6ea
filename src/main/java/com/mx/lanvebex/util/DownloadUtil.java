/*
 * Runs each download on a new thread of its own. It opens an HTTP connection, rejects any status
 * outside 200 to 299, creates the target folder if needed, then streams the body into the file in
 * 8 KB chunks while reporting whole-number progress. Each download ends with either
 * onDownloadFailed or onDownloadSuccess, and success is reported only after the connection is
 * closed.
 */
package com.mx.lanvebex.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads one URL into a file on a background thread. The listener is called on that thread.
 */
public class DownloadUtil {
    /**
     * One shared instance; it holds no state between calls, so concurrent downloads don't share
     * anything through it.
     */
    private static final DownloadUtil INSTANCE = new DownloadUtil();

    public interface OnDownloadListener {
        void onDownloadSuccess(File file);

        void onDownloading(int progress);

        void onDownloadFailed(Exception e);
    }

    public static DownloadUtil get() {
        return INSTANCE;
    }

    /**
     * Returns at once. A file of the same name already in destDir is overwritten.
     */
    public void download(final String url, final String destDir, final String fileName, final OnDownloadListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection conn = null;
                File file;
                try {
                    conn = (HttpURLConnection) new URL(url).openConnection();
                    int code = conn.getResponseCode();
                    // Error responses throw here, so their body is never written into the file.
                    if (code < 200 || code >= 300) {
                        throw new IOException("HTTP " + code + " for " + url);
                    }
                    File dir = new File(destDir);
                    // Only a missing folder is created, and a failure to create it fails the
                    // download before any file is opened.
                    if (!dir.isDirectory() && !dir.mkdirs()) {
                        throw new IOException("cannot create " + destDir);
                    }
                    file = new File(dir, fileName);
                    long total = conn.getContentLengthLong();
                    InputStream in = conn.getInputStream();
                    OutputStream out = new FileOutputStream(file);
                    try {
                        byte[] buf = new byte[8192];
                        long sum = 0;
                        int lastPercent = -1;
                        int len;
                        while ((len = in.read(buf)) != -1) {
                            out.write(buf, 0, len);
                            sum += len;
                            // Percent of the announced length, each value once.
                            int percent = total > 0 ? (int) (sum * 100 / total) : 0;
                            if (percent != lastPercent) {
                                lastPercent = percent;
                                listener.onDownloading(percent);
                            }
                        }
                    } finally {
                        // Closes both streams even when a read or write fails; the exception still
                        // reaches the catch below.
                        out.close();
                        in.close();
                    }
                } catch (Exception e) {
                    listener.onDownloadFailed(e);
                    return;
                } finally {
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
                // Outside the try, so a fault in the caller's own success step isn't reported as a failed download.
                listener.onDownloadSuccess(file);
            }
        }).start();
    }
}
