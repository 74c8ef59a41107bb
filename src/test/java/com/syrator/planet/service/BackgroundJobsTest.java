/*
 * Checks the two cache-cleaning paths under Robolectric. Setting up MainActivity must register
 * periodic job 1 for SchedulerJobService. Running that job by hand must empty the cache directory
 * while keeping the directory itself. Finishing and destroying MainActivity must start
 * FileCleanIntentService, whose handling deletes the video file, the temp file and each path
 * queued through addCleanPath. params() builds the JobParameters the scheduler would pass, through
 * a constructor that is not public.
 */
package com.syrator.planet.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;

import com.eldabex.base.system.FileUtils;
import com.syrator.planet.BackendTest;
import com.syrator.planet.HostApplication;
import com.syrator.planet.ui.activity.MainActivity;

import java.io.File;
import java.lang.reflect.Constructor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Cache cleaning: the main screen schedules the clean job, which empties the cache, and leaving
 * it starts the clean of the media and temporary files and of the files queued for cleaning.
 */
@RunWith(RobolectricTestRunner.class)
public class BackgroundJobsTest extends BackendTest {
    /** The scheduler's parameters for a run of the job: the platform makes them; the first int is the id. */
    private static JobParameters params(int jobId) throws Exception {
        // Takes the declared constructor with the most parameters; on a tie the first one found is
        // kept, since only a strictly larger count replaces it.
        Constructor<?> constructor = null;
        for (Constructor<?> candidate : JobParameters.class.getDeclaredConstructors()) {
            if (constructor == null || candidate.getParameterCount() > constructor.getParameterCount()) {
                constructor = candidate;
            }
        }
        Class<?>[] types = constructor.getParameterTypes();
        Object[] args = new Object[types.length];
        boolean idSet = false;
        // Only the first int gets the job id; later ints get 0, booleans get false, and every
        // other type stays null. For a constructor (Object, int, Bundle, int, boolean) and jobId
        // 1, the arguments are null, 1, null, 0, false.
        for (int i = 0; i < types.length; i++) {
            if (types[i] == int.class) {
                args[i] = idSet ? 0 : jobId;
                idSet = true;
            } else if (types[i] == boolean.class) {
                args[i] = false;
            }
        }
        constructor.setAccessible(true);
        return (JobParameters) constructor.newInstance(args);
    }

    @Test
    public void mainScreenSchedulesTheCacheCleanJob() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.buildActivity(MainActivity.class).setup();
        // Job id 1 is the same id that params(1) passes below.
        JobInfo job = shadowOf((JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE)).getPendingJob(1);
        assertEquals(SchedulerJobService.class.getName(), job.getService().getClassName());
        assertTrue(job.isPeriodic());

        File cached = new File(FileUtils.getCacheDir(app), "old.tmp");
        assertTrue(cached.createNewFile());
        SchedulerJobService service = Robolectric.buildService(SchedulerJobService.class).create().get();
        // true means the work goes on after onStartJob returns, so the test waits for the service
        // to report the job finished.
        assertTrue(service.onStartJob(params(1)));
        HostApplication.runUntil(() -> shadowOf(service).getIsJobFinished());
        assertTrue(shadowOf(service).getIsJobFinished());

        assertFalse(cached.exists());
        // The clean removes the contents, but the cache directory itself must remain.
        assertTrue(FileUtils.getCacheDir(app).isDirectory());
    }

    @Test
    public void leavingTheMainScreenCleansMediaTempAndQueuedFiles() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        File video = FileUtils.createVideoFile(app);
        File temp = FileUtils.createTempFile(app);
        File queued = new File(app.getFilesDir(), "record.mp4");
        assertTrue(video.createNewFile() && temp.createNewFile() && queued.createNewFile());
        // Queues a file that lies outside the cache, so only the queue can get it removed.
        FileCleanIntentService.addCleanPath(queued.getAbsolutePath());

        // Calling finish() before the lifecycle calls makes the activity report isFinishing while
        // it is destroyed, as a real leave does.
        main.get().finish();
        main.pause().stop().destroy();
        Intent clean = shadowOf(app).getNextStartedService();
        assertEquals(FileCleanIntentService.class.getName(), clean.getComponent().getClassName());
        // The shadow only records the started service, so the test builds the service and hands it
        // the recorded intent itself.
        Robolectric.buildIntentService(FileCleanIntentService.class, clean).create().get().onHandleIntent(clean);

        assertFalse(video.exists());
        assertFalse(temp.exists());
        assertFalse(queued.exists());
    }
}
