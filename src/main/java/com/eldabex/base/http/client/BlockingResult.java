/*
 * Lets one thread block in await until another thread calls signal or fail. Both set done under
 * the lock and wake every waiter; await then returns after a success, or throws the stored
 * exception, or a generic one when fail was given null.
 */
package com.eldabex.base.http.client;

public class BlockingResult {

    private volatile boolean succeeded;

    private boolean done;

    private Exception failure;

    private final Object lock = new Object();

    public void await() throws Exception {
        synchronized (lock) {
            try {
                while (!done) {
                    lock.wait();
                }
            } catch (InterruptedException ignored) {
            }

            if (!succeeded) {
                if (failure != null) {
                    // failure is set after notifyAll, but a waiter can only read it once fail has
                    // released the lock, so it is already in place here.
                    throw failure;
                } else {
                    throw new Exception("fail");
                }
            }

        }
    }

    public void signal() {
        synchronized (lock) {
            this.succeeded = true;
            this.done = true;
            lock.notifyAll();
        }
    }

    public void fail(Exception e) {
        synchronized (lock) {
            this.succeeded = false;
            this.done = true;
            lock.notifyAll();
            if (e != null) {
                this.failure = e;
            }
        }
    }
}
