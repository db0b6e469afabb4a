package app.callbacks;

/**
 * Told which colour swatch was tapped: its position and its colour resource id. The text screen's
 * text colour list calls onTextColorPicked; its shadow list and the brush colours call onColorPicked.
 */
public interface ColorPickListener {
    /**
     * Called by TextColorAdapter in every mode except 1.
     */
    void onTextColorPicked(int position, int colorRes);

    /**
     * Also called by TextColorAdapter in mode 1.
     */
    void onColorPicked(int position, int colorRes);
}
