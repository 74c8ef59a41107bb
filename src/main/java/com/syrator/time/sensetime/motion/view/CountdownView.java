/*
 * Lets a controller push elapsed seconds and visibility to a countdown display.
 */
package com.syrator.time.sensetime.motion.view;

public interface CountdownView {
    void setProgress(float elapsed);

    void hide();

    void show();

    int getMaxTime();
}
