package com.syrator.time.net.request;

import com.eldabex.base.log.Logger;
import com.syrator.time.net.mqtt.ConnectionManager;

import org.eclipse.paho.client.mqttv3.MqttException;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

/**
 * Runs MQTT requests one at a time on its own thread. A request dispatched while the connection is
 * down waits (in order) and starts the connection; it runs as soon as ConnectionManager reports
 * the connection up. cancelAll() drops every request not run yet.
 */
public class RequestDispatcher implements ConnectionManager.ConnectionListener {
    private static final String TAG = "RequestDispatcher";
    /** The shortest wait before a failed request is tried again. */
    private static final int RETRY_DELAY_MILLIS = 5000;

    private static RequestDispatcher instance;

    public static RequestDispatcher getInstance() {
        if (instance == null) {
            synchronized (RequestDispatcher.class) {
                if (instance == null) {
                    instance = new RequestDispatcher();
                }
            }
        }
        return instance;
    }

    private final ScheduledExecutorService executor;
    /** Requests waiting for the connection, oldest first. */
    private final List<Entry> waiting = new ArrayList<>();
    /** Requests dispatched that have not started to run yet. */
    private final List<Entry> scheduled = new ArrayList<>();

    private RequestDispatcher() {
        executor = Executors.newSingleThreadScheduledExecutor(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread thread = new Thread(r, "mqtt-dispatcher");
                thread.setDaemon(true);
                return thread;
            }
        });
        ConnectionManager.getInstance().setConnectionListener(this);
    }

    /**
     * @param request        the request to run
     * @param delayMillis    how long to wait before running it (0 runs it as soon as possible)
     * @param retryOnFailure whether a request that fails on a live connection is dispatched again
     *                       (after the same delay, at least 5 s); a request that finds the connection down
     *                       always waits for it
     */
    public void dispatch(final MqttRequest request, final int delayMillis, final boolean retryOnFailure) {
        if (request == null) {
            return;
        }
        final Entry entry = new Entry(request, delayMillis, retryOnFailure);
        if (delayMillis > 0) {
            synchronized (this) {
                scheduled.add(entry);
            }
            executor.schedule(new Runnable() {
                @Override
                public void run() {
                    synchronized (RequestDispatcher.this) {
                        if (!scheduled.remove(entry)) {
                            return;
                        }
                    }
                    RequestDispatcher.this.run(entry);
                }
            }, delayMillis, TimeUnit.MILLISECONDS);
        } else {
            synchronized (this) {
                scheduled.add(entry);
            }
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    synchronized (RequestDispatcher.this) {
                        if (!scheduled.remove(entry)) {
                            return;
                        }
                    }
                    RequestDispatcher.this.run(entry);
                }
            });
        }
    }

    /**
     * Dispatches the request at once, without retries.
     */
    public void send(MqttRequest request) {
        dispatch(request, 0, false);
    }

    /**
     * Cancels every request that has not run yet, waiting or delayed.
     */
    public void cancelAll() {
        synchronized (this) {
            for (Entry entry : waiting) {
                entry.request.cancel();
            }
            for (Entry entry : scheduled) {
                entry.request.cancel();
            }
            waiting.clear();
            scheduled.clear();
        }
    }

    /**
     * Called by ConnectionManager when the connection is (again) up: runs the waiting requests in
     * the order they were dispatched.
     */
    @Override
    public void onConnected() {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                List<Entry> ready;
                synchronized (RequestDispatcher.this) {
                    ready = new ArrayList<>(waiting);
                    waiting.clear();
                }
                for (Entry entry : ready) {
                    RequestDispatcher.this.run(entry);
                }
            }
        });
    }

    /** Runs on the dispatcher's thread. */
    private void run(Entry entry) {
        if (entry.request.isCanceled()) {
            return;
        }
        ConnectionManager connection = ConnectionManager.getInstance();
        if (!connection.isConnected()) {
            synchronized (this) {
                waiting.add(entry);
            }
            connection.connect();
            return;
        }
        try {
            entry.request.execute(connection);
            Logger.withTag(TAG).debug("done %s", entry.request.toString());
        } catch (MqttException e) {
            Logger.withTag(TAG).warn("%s failed: %s", entry.request.toString(), e.toString());
            if (!connection.isConnected()) {
                synchronized (this) {
                    waiting.add(entry);
                }
                connection.connect();
            } else if (entry.retryOnFailure) {
                dispatch(entry.request, Math.max(entry.delayMillis, RETRY_DELAY_MILLIS), true);
            }
        }
    }

    private static class Entry {
        final MqttRequest request;
        final int delayMillis;
        final boolean retryOnFailure;

        Entry(MqttRequest request, int delayMillis, boolean retryOnFailure) {
            this.request = request;
            this.delayMillis = delayMillis;
            this.retryOnFailure = retryOnFailure;
        }
    }
}
