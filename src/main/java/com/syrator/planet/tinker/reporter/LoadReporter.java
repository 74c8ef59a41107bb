package com.syrator.planet.tinker.reporter;

import android.content.Context;

import com.tencent.tinker.lib.reporter.DefaultLoadReporter;

/**
 * Reports patch loading; Tinker's default handling (retry, clean up a broken patch) applies.
 */
public class LoadReporter extends DefaultLoadReporter {
    public LoadReporter(Context context) {
        super(context);
    }
}
