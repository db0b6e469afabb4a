// Replacement for the image slider library (not served): pages from its adapter, an auto cycle and a dot indicator.
package com.smarteist.autoimageslider;

/** Indicator animations. */
public enum IndicatorAnimations {
    NONE, COLOR, SCALE, WORM, SLIDE, FILL, THIN_WORM, DROP, SWAP, SCALE_DOWN
}
