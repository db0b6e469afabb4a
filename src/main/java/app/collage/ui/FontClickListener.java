package app.collage.ui;

import android.view.View;

public final class FontClickListener implements View.OnClickListener {
  public final FontAdapter adapter;
  public final int position;

    /**
     * @param adapter the font's adapter.
     * @param position represents the position of font at adapter.
     */
    public FontClickListener(FontAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

  /**
   * Called when a font item is clicked.
   * @param v  View object clicked.
   */
  @Override
  public final void onClick(View v) {
    // The listener is told about the tap before the highlight moves, then every row is redrawn.
    this.adapter.fontListener.invoke(this.position);
    this.adapter.currentPosition = this.position;
    this.adapter.notifyDataSetChanged();
  }
}
