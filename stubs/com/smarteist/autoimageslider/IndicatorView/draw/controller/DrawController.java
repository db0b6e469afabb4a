// Replacement for the image slider library (not served): pages from its adapter, an auto cycle and a dot indicator.
package com.smarteist.autoimageslider.IndicatorView.draw.controller;

public class DrawController {
    /** Told the position of a tapped indicator dot. */
    public interface ClickListener {
        void onIndicatorClicked(int position);
    }
}
