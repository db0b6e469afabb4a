/*
 * Callback for a RatioItem being selected or having its checked state changed.
 */
package app.callbacks;

import app.frame.model.RatioItem;

public interface ItemListener {

    void onItemSelected(RatioItem item);

    void onItemChecked(boolean checked, RatioItem item);
}
