package com.solvano.math.tmath.util.download;

import java.io.File;

/**
 * Callbacks of a DownloadTask, all on the UI thread.
 */
public interface DownloadListener {

    void onProgress(long current, long total, boolean finished);

    void onError(int errCode, String errMsg);

    void onFinish(File file);
}
