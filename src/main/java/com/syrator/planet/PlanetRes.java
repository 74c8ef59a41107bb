package com.syrator.planet;

/**
 * Resource groups that code outside the generated R class refers to by a descriptive name.
 */
public final class PlanetRes {
    private PlanetRes() {
    }

    /**
     * Styleable attribute arrays for obtainStyledAttributes.
     */
    public static final class StyleableAttrs {
        /** Attributes of a payment mode item: 0 logo, 1 text, 2 selected, 3 selectable. */
        public static final int[] NHPaymentMode = R.styleable.NHPaymentMode;

        private StyleableAttrs() {
        }
    }
}
