package com.syrator.planet.service;

import android.annotation.TargetApi;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.os.Build;

import com.eldabex.base.log.Logger;
import com.eldabex.base.system.FileCleaner;
import com.eldabex.base.system.FileUtils;
import com.syrator.planet.FApp;
import com.syrator.planet.task.TaskExecutor;

/**
 * JobService exists only from API 21.
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class SchedulerJobService extends JobService {

    @Override
    public boolean onStartJob(JobParameters params) {
        boolean result = false;
        if (params != null) {
            Logger.info("onStartJob %d", params.getJobId());
            // Only job id 1 is handled; any other id returns false, meaning no work is still
            // running.
            switch (params.getJobId()) {
                // clean job
                case 1:
                    result = scheduleCleanJob(params);
                    break;
            }
        }
        return result;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        if (params != null) {
            Logger.info("onStopJob %d", params.getJobId());
        }
        // Returning false asks the scheduler not to reschedule a stopped job.
        return false;
    }

    //------------------------------- jobs ---------------------------------

    private boolean scheduleCleanJob(final JobParameters params) {
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                Logger.debug("do clean job");
                // Exceptions are logged and kept from propagating into the executor thread.
                try {
                    FileCleaner.clean(FileUtils.getCacheDir(FApp.getApp()));
                }catch (Exception e){
                    e.printStackTrace();
                    Logger.error("something happen in clean job %s", e.getMessage());
                }
                // The clean is done, so the scheduler can release the job and its wakelock.
                jobFinished(params, false);
            }
        });
        // True tells the scheduler the job keeps running after this method returns, because the
        // clean happens on TaskExecutor, which calls jobFinished when it is done.
        return true;
    }

}
