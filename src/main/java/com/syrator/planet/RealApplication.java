/*
 * Tinker application shell that loads FApp as its delegate, with load verification off.
 */
package com.syrator.planet;

import com.tencent.tinker.loader.app.TinkerApplication;

public class RealApplication extends TinkerApplication {
    public RealApplication() {
        super(7, "com.syrator.planet.FApp", "com.tencent.tinker.loader.TinkerLoader", false);
    }
}
