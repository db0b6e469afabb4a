/*
 * Mutable pairing of a View with a Bitmap. The constructor leaves textColor at 0 and text null
 * until they are set.
 */
package app.frame.model;

import android.graphics.Bitmap;
import android.view.View;

public class ViewBitmapPair {
  public View view;
  public Bitmap bm;
  public int textColor;
  public String text;

  public ViewBitmapPair(View view, Bitmap bm) {
    super();
    this.view = view;
    this.bm = bm;
  }
}
