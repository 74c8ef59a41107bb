/*
 * Runs a CountDownTimer for the view's max time, ticking every 50 ms, and converts each tick into
 * elapsed seconds for the view. On completion it hides the view and notifies the FinishListener.
 */
package com.syrator.time.sensetime.motion.view;

import android.os.CountDownTimer;

public class CountdownController {
    private int durationSeconds;
    private CountDownTimer timer;
    private CountdownView view;
    private float elapsed;
    private boolean paused;
    private FinishListener listener;

    public CountdownController(CountdownView view) {
        this.view = view;
        this.durationSeconds = view.getMaxTime();
        // The duration is read once from the view; 9 seconds gives a 9000 ms timer.
        this.timer = new CountDownTimer(durationSeconds * 1000, 50) {

            @Override
            public void onTick(long millisUntilFinished) {
                // With 9 seconds and 6200 ms left, elapsed is 2.8.
                elapsed = durationSeconds - (float) millisUntilFinished / 1000;
                CountdownController.this.view.setProgress(elapsed);
            }

            @Override
            public void onFinish() {
                finish();
            }
        };
    }

    // For pausing the view
    public void pause() {
        paused = true;
        timer.cancel();
    }

    /**
     * Passing true restarts from zero and shows the view; passing false acts only after pause or
     * hide has set the paused flag, and otherwise does nothing.
     */
    public void setRunning(boolean running) {
        if (running) {
            restart();
        }
        else {
            if (paused) {
                paused = false;
                if (elapsed > durationSeconds) {
                    finish();
                } else {
                    // Restart the timer from the beginning
                    timer.cancel();
                    timer.start();
                }
            }
        }
    }

    /**
     * hide cancels the timer and sets paused before the listener runs.
     */
    private void finish() {
        hide();
        if (listener != null)
            listener.onCountdownFinished();
    }

    /**
     * Sets finish listener.
     */
    public void setFinishListener(FinishListener listener) {
        this.listener = listener;
    }

    /**
     * Cancelling first makes start always count from the full duration.
     */
    private void restart() {
        show();
        elapsed = 0;
        timer.cancel();
        timer.start();
    }

    // Hide view
    public void hide() {
        paused = true;
        timer.cancel();
        view.hide();
    }

    // Show view
    public void show() {
        paused = false;
        view.show();
    }


    public interface FinishListener {
        /**
         * Called when the timer of view is finished
         */
        void onCountdownFinished();
    }
}
