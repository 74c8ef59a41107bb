package com.eldabex.base.http.client;

import com.eldabex.base.http.exception.HttpException;
import com.eldabex.base.http.callback.FileCallback;
import com.liulishuo.filedownloader.i;
import com.liulishuo.filedownloader.q;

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


    private HttpClient httpClient;

    private DownloadManager() {
        this.httpClient = new HttpClient();
    }

    public com.liulishuo.filedownloader.a_2 download(final String url, final String path, final FileCallback callback) {
        return download(url, path, false, callback);
    }

    public com.liulishuo.filedownloader.a_2 download(final String url, final String path, final boolean isTaskSerial,
                                                     final FileCallback callback) {
        com.liulishuo.filedownloader.a_2 downloadTask = q.a().a(url)
                .a(path, new File(path).isDirectory())
                .a(new i() {

                    @Override
                    protected void a(com.liulishuo.filedownloader.a_2 task, int soFarBytes, int totalBytes) {
                    }

                    @Override
                    protected void b(com.liulishuo.filedownloader.a_2 task, int soFarBytes, int totalBytes) {
                        if (callback != null) {
                            callback.onProgress(soFarBytes, totalBytes, totalBytes == soFarBytes);
                        }
                    }

                    @Override
                    protected void c(com.liulishuo.filedownloader.a_2 task, int soFarBytes, int totalBytes) {
                    }

                    @Override
                    protected void a(com.liulishuo.filedownloader.a_2 task) {
                        if (callback != null) {
                            long size = task.o();
                            callback.onProgress(size, size, true);
                            callback.onSuccess(new File(path));
                        }
                    }

                    @Override
                    protected void b(com.liulishuo.filedownloader.a_2 task) {
                    }

                    @Override
                    protected void a(com.liulishuo.filedownloader.a_2 task, Throwable e) {
                        if (callback != null) {
                            String error = task.e() + "\n" + (e != null ? e.getMessage() : "");
                            callback.onResult(0, new File(task.h()),
                                    new HttpException(error, e));
                        }
                    }

                });
        downloadTask.a(isTaskSerial);
        downloadTask.c();
        return downloadTask;
    }

    public void cancelAll() {
        httpClient.cancelAll();
    }

}
