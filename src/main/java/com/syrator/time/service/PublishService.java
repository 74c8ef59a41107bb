/*
 * Persists publish requests in a per-user greenDAO database and feeds them through an in-memory
 * queue to a single worker thread that runs each PublishJob. Callers enqueue through publish, each
 * request is saved before it is queued, and onCreate reloads stored requests not marked cancel or
 * error. The worker deletes a row on success, marks failures fail or cancel, and posts each job's
 * result event. It exits after five idle minutes with an empty queue, purging error and cancel
 * rows as it leaves.
 */
package com.syrator.time.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Binder;
import android.os.IBinder;
import android.os.SystemClock;

import com.eldabex.base.log.Logger;
import com.syrator.planet.task.TaskExecutor;
import com.syrator.planet.event.EventBusManager;
import com.syrator.planet.net.http.api.account.UserManager;
import com.syrator.planet.storage.db.DbOpenHelper;
import com.syrator.planet.storage.upload.UploadManager;
import com.syrator.planet.storage.upload.qiniu.QiniuUploader;
import com.syrator.time.job.pub.PublishJob;
import com.syrator.time.job.pub.PublishStatus;
import com.syrator.time.model.request.PublishRequestDaoMaster;
import com.syrator.time.model.request.PublishRequestDaoSession;
import com.syrator.time.model.request.PublishRequestModel;
import com.syrator.time.model.request.PublishRequestModelDao;

import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

public class PublishService extends Service {
    private PublishBinder binder = new PublishBinder();

    /**
     * Unbounded queue between the producers and the worker; only the database survives a process
     * restart.
     */
    private BlockingQueue<PublishRequestModel> pendingQueue;

    /**
     * Volatile because the worker loop reads it while startWorker, onDestroy and the worker itself
     * write it.
     */
    private volatile boolean running = true;
    private Thread workerThread;

    private PublishRequestDaoSession daoSession;
    private PublishRequestModelDao publishDao;

    public static void start(Context context) {
        context.startService(new Intent(context, PublishService.class));
    }

    public PublishService() {
        this.pendingQueue = new LinkedBlockingQueue<>();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY has the system recreate the service after it is killed, and onCreate then
        // requeues the stored requests.
        return START_STICKY;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Logger.withTag("PublishService").debug("service start");

        if (daoSession == null) {
            // Opened with the current user's uid; the session is built once per service instance.
            SQLiteDatabase db = new DbOpenHelper(getApplication(), UserManager.getInstance().getUid(), null).getWritableDatabase();
            daoSession = new PublishRequestDaoMaster(db).newSession();
            publishDao = daoSession.getPublishRequestModelDao();
        }

        // The upload engine is set before resendPending can start any jobs.
        UploadManager.getInstance().setEngine(new QiniuUploader());
        resendPending();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    public void publish(PublishRequestModel requestModel) {
        enqueue(requestModel);
    }

    private void enqueue(final PublishRequestModel job) {
        if (job == null) {
            return;
        }

        // Handed to TaskExecutor. Saving first makes the request durable before the worker can
        // take it. contains compares with the model's equals, so a duplicate is not queued twice
        // and only gets status prepare in memory.
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                saveModel(job);
                if (!pendingQueue.contains(job)) {
                    Logger.withTag("PublishService").debug("send %s", job.toString());
                    pendingQueue.offer(job);
                } else {
                    job.setSendStatus(PublishStatus.prepare);
                    Logger.withTag("PublishService").debug("There is already an model in queue");
                }

                // Called for every request, so a worker that exited while idle is started again.
                startWorker();
            }
        });
    }

    private void resendPending() {
        List<PublishRequestModel> pending = publishDao.queryBuilder().list();
        if (pending != null && pending.size() > 0) {
            Logger.withTag("PublishService").debug("resend all count is %d", pending.size());
            for (PublishRequestModel jobEntity : pending) {
                // Only cancel and error rows are skipped here; fail and any other status are
                // queued again.
                if (jobEntity.getSendStatus() == PublishStatus.cancel || jobEntity.getSendStatus() == PublishStatus.error) {
                    continue;
                }

                //已经失败的不用再重新发送
                if (jobEntity.getRequestParams() == null) {
                    continue;
                }

                pendingQueue.offer(jobEntity);
            }

            startWorker();
        } else {
            Logger.withTag("PublishService").debug("no job need to send");
        }
    }

    public List<PublishRequestModel> getPendingModels() {
        QueryBuilder<PublishRequestModel> query = publishDao.queryBuilder();
        // Both conditions must hold, so the list holds rows that are neither error nor cancel,
        // including fail ones.
        query.where(PublishRequestModelDao.Properties.sendStatus.notEq(PublishStatus.error.value),
                PublishRequestModelDao.Properties.sendStatus.notEq(PublishStatus.cancel.value));
        return query.list();
    }

    public List<PublishRequestModel> findModels(String toId) {
        // A null toId yields null rather than an empty list.
        if (toId == null) {
            return null;
        }
        QueryBuilder<PublishRequestModel> query = publishDao.queryBuilder();
        query.where(PublishRequestModelDao.Properties.toId.eq(toId)).where(PublishRequestModelDao.Properties.sendStatus.notEq(PublishStatus.error.value),
                PublishRequestModelDao.Properties.sendStatus.notEq(PublishStatus.cancel.value));

        return query.list();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.withTag("PublishService").debug("service destroy");
        // Clearing running and interrupting wakes a worker blocked in poll, which then exits and
        // purges the failed rows.
        running = false;
        daoSession.clear();
        if (workerThread != null && workerThread.isAlive()) {
            workerThread.interrupt();
        }
    }

    /**
     * Synchronized with the worker's idle-exit block. enqueue offers before calling here, so
     * either the worker sees the new item and keeps looping, or it has already cleared
     * workerThread and a new worker is created.
     */
    private synchronized void startWorker() {
        // Set here because an idle exit or an interruption leaves it false.
        running = true;
        if (workerThread == null || !workerThread.isAlive()) {
            workerThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    Logger.withTag("PublishService").debug("worker thread start");
                    while (running) {
                        long start = SystemClock.elapsedRealtime();
                        Logger.withTag("PublishService").debug("worker thread waiting for job");
                        PublishRequestModel model = null;
                        try {
                            // Blocks for up to five minutes; null means the wait timed out.
                            model = pendingQueue.poll(5, TimeUnit.MINUTES);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                            running = false;
                        }
                        if (model != null) {
                            Logger.withTag("PublishService").debug("get job from queue, and process, detail %s", model.toString());
                            // Written before running, so the row reflects the model's current
                            // status if the process dies mid-job.
                            saveModel(model);

                            PublishJob job = new PublishJob(model);
                            try {
                                // Success deletes the row; a false result or any Throwable goes to
                                // handleFailure, so one bad job never ends the loop.
                                if (job.execute()) {
                                    publishDao.delete(model);
                                    Logger.withTag("PublishService").debug("remove success job from db %s", model.toString());
                                } else {
                                    handleFailure(job, model, null);
                                }
                            } catch (Throwable throwable) {
                                handleFailure(job, model, throwable);
                            }

                            // A canceled job's row was already deleted in handleFailure, and
                            // skipping the save keeps it gone. saveModel also skips success
                            // status, so a succeeded model carrying that status is not written
                            // back.
                            if (!job.isCanceled()) {
                                saveModel(model);
                            }
                            // The result event is posted for every processed job, whatever its
                            // outcome.
                            EventBusManager.getInstance().post(job.getResultEvent());
                        } else {
                            synchronized (PublishService.this) {
                                // Rechecked under the lock, so an item offered after the timeout
                                // is not stranded.
                                if (pendingQueue.isEmpty()) {
                                    running = false;
                                    workerThread = null;
                                    // Leaves at once, so a worker started after this cannot keep
                                    // this loop running too.
                                    break;
                                }
                            }
                        }

                        // Measured from before poll, so the logged cost includes the time spent
                        // waiting.
                        long time = SystemClock.elapsedRealtime() - start;
                        Logger.info("PublishJob cost %dms", time);
                    }

                    //退出线程
                    removeFailedModels();

                    Logger.withTag("PublishService").debug("worker thread finish");
                }
            });

            workerThread.start();
        }
    }

    /**
     * Canceled jobs lose their row and get status cancel. Other failures get status fail, which
     * the worker saves and the next onCreate requeues.
     */
    private void handleFailure(PublishJob job, PublishRequestModel model, Throwable throwable) {
        if (throwable !=null) {
            Logger.withTag("PublishService").warn("publish fail, throwable %s", throwable.toString());
        }else {
            Logger.withTag("PublishService").warn("publish fail");
        }
        if (job.isCanceled()) {
            Logger.withTag("PublishService").warn("publish cancel");
            removeModel(model);
            model.setSendStatus(PublishStatus.cancel);
        } else {
            model.setSendStatus(PublishStatus.fail);
        }
    }

    /**
     * insertOrReplace upserts by primary key, so repeated saves of one model update its row;
     * models with success status are never written.
     */
    private void saveModel(PublishRequestModel model) {
        if (model.getSendStatus() != PublishStatus.success) {
            long rowId = publishDao.insertOrReplace(model);
            Logger.debug("insert model in db, row id is %d, job count %d", rowId, publishDao.count());
        }
    }

    /**
     * Collects the rows with status error or cancel, joined by whereOr, and deletes each one.
     */
    private void removeFailedModels() {
        QueryBuilder<PublishRequestModel> modelQuery = publishDao.queryBuilder();
        modelQuery.whereOr(PublishRequestModelDao.Properties.sendStatus.eq(PublishStatus.error.value),
                PublishRequestModelDao.Properties.sendStatus.eq(PublishStatus.cancel.value), new WhereCondition[0]);

        List<PublishRequestModel> findFailed = modelQuery.list();
        for (PublishRequestModel model : findFailed) {
            removeModel(model);
        }
    }

    public void removeModel(PublishRequestModel requestModel) {
        publishDao.delete(requestModel);
        Logger.withTag("PublishService").debug("remove model from db, model: %s", requestModel.toString());
    }


    /**
     * Lets clients bound in the same process call the service's public methods directly.
     */
    public class PublishBinder extends Binder {
        public PublishService getService() {
            return PublishService.this;
        }
    }
}
