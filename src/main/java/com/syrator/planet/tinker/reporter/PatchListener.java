package com.syrator.planet.tinker.reporter;

import android.content.Context;

import com.tencent.tinker.lib.listener.DefaultPatchListener;

/**
 * Checks a received patch file before it is installed; Tinker's default checks apply.
 */
public class PatchListener extends DefaultPatchListener {
    public PatchListener(Context context) {
        super(context);
    }
}
