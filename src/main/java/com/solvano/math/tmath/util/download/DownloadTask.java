package com.solvano.math.tmath.util.download;

import android.app.Activity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads one file over HTTP on a background thread into the app's files folder, named after
 * the version, and reports to the listener on the UI thread. cancel() stops it and drops the
 * partial file.
 */
public class DownloadTask implements Runnable {

    /**
     * errCode for a failure that has no HTTP status: connection or file errors.
     */
    public static final int ERROR_IO = -1;

    private final Activity activity;
    private final String url;
    private final File file;
    private final DownloadListener listener;
    private volatile boolean cancelled = false;

    /**
     * The boolean is taken as the caller passes it; nothing tells what it asks for, so it changes
     * nothing.
     */
    public DownloadTask(Activity activity, String url, String version, boolean unused,
                        DownloadListener listener) {
        this.activity = activity;
        this.url = url;
        this.file = new File(activity.getFilesDir(), "tmath-" + version + ".apk");
        this.listener = listener;
    }

    public void start() {
        new Thread(this, "DownloadTask").start();
    }

    public void cancel() {
        cancelled = true;
    }

    @Override
    public void run() {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            int status = connection.getResponseCode();
            if (status != HttpURLConnection.HTTP_OK) {
                error(status, "HTTP " + status);
                return;
            }
            long total = connection.getContentLength();
            long current = 0;
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[8192];
                int read;
                while (!cancelled && (read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    current += read;
                    progress(current, total, false);
                }
            } finally {
                out.close();
                in.close();
            }
            if (cancelled) {
                file.delete();
                return;
            }
            progress(current, total, true);
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    listener.onFinish(file);
                }
            });
        } catch (IOException e) {
            file.delete();
            if (!cancelled) {
                error(ERROR_IO, e.toString());
            }
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private void progress(final long current, final long total, final boolean finished) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                listener.onProgress(current, total, finished);
            }
        });
    }

    private void error(final int errCode, final String errMsg) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                listener.onError(errCode, errMsg);
            }
        });
    }
}
