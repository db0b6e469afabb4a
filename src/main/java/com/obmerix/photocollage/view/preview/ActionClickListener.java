/*
 * Routes a click on one of the preview screen's action rows to a static PreviewActivity helper
 * picked by the code given at construction: 0 opens the delete dialog, 1 sets the wallpaper, 2
 * shares.
 */
package com.obmerix.photocollage.view.preview;

import android.view.View;

public final class ActionClickListener implements View.OnClickListener {

  public final int action;
  public final PreviewActivity activity;

  @Override public void onClick(View view) {
    switch (action) {
      case 0:
        PreviewActivity.showDeleteDialog(activity);
        break;

      case 1:
        PreviewActivity.setAsWallpaper(activity);
        break;

      case 2:
        PreviewActivity.sharePhoto(activity);
        break;

      default:
        // Any other code throws, since throwing null raises a NullPointerException.
        throw null;
    }
  }

  public ActionClickListener(int action, PreviewActivity activity) {
    this.action = action;
    this.activity = activity;
  }
}
