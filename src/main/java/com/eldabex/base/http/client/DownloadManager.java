/*
 * Starts file downloads through FileDownloader and turns the download listener's events into
 * FileCallback calls. Progress goes to onProgress. A finished download reports full progress, then
 * onSuccess with the target file, then onStart; an error reports onResult with an HttpException,
 * then onStart. So BaseCallback's completed flag and onFinish come last in both cases. One shared
 * instance is created when the class loads.
 */
package com.eldabex.base.http.client;

import com.eldabex.base.http.exception.HttpException;
import com.eldabex.base.http.callback.FileCallback;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;

import java.io.File;

/**
 * 下载管理类
 *
 */

public class DownloadManager {

    private static DownloadManager INSTANCE = new DownloadManager();

    public static DownloadManager getInstance() {
        return INSTANCE;
    }


    /**
     * Its own HttpClient, not HttpClient.getInstance(), so cancelAll stops only the calls made
     * through this instance.
     */
    private HttpClient httpClient;

    private DownloadManager() {
        this.httpClient = new HttpClient();
    }

    public BaseDownloadTask download(final String url, final String path, final FileCallback callback) {
        return download(url, path, false, callback);
    }

    public BaseDownloadTask download(final String url, final String path, final boolean isTaskSerial,
                                                     final FileCallback callback) {
        // The second setPath argument is whether the path is an existing directory, so a path that
        // does not exist yet counts as a file path.
        BaseDownloadTask downloadTask = FileDownloader.getImpl().create(url)
                .setPath(path, new File(path).isDirectory())
                .setListener(new FileDownloadListener() {

                    @Override
                    protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                    }

                    @Override
                    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        if (callback != null) {
                            // done is true once the byte counts match: 1024 of 1024 gives true,
                            // and 512 of 1024 gives false.
                            callback.onProgress(soFarBytes, totalBytes, totalBytes == soFarBytes);
                        }
                    }

                    @Override
                    protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                    }

                    @Override
                    protected void completed(BaseDownloadTask task) {
                        if (callback != null) {
                            long size = task.getTotalBytes();
                            callback.onProgress(size, size, true);
                            callback.onSuccess(new File(task.getTargetFilePath()));
                            callback.onStart();
                        }
                    }

                    @Override
                    protected void warn(BaseDownloadTask task) {
                    }

                    @Override
                    protected void error(BaseDownloadTask task, Throwable e) {
                        if (callback != null) {
                            // The message is the URL, a newline and the cause's message, with
                            // nothing after the newline when there is no cause; the code reported
                            // is 0.
                            String error = task.getUrl() + "\n" + (e != null ? e.getMessage() : "");
                            callback.onResult(0, new File(task.getPath()),
                                    new HttpException(error, e));
                            callback.onStart();
                        }
                    }

                });
        downloadTask.setSyncCallback(isTaskSerial);
        downloadTask.start();
        return downloadTask;
    }

    public void cancelAll() {
        httpClient.cancelAll();
        FileDownloader.getImpl().pauseAll();
    }

}
