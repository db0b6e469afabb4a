/*
 * Mutable pair of an int color and a selection flag, with no equals override.
 */
package app.frame.model;

public final class ColorItem {
  public int color;
  public boolean isSelected;

  public ColorItem(int color, boolean isSelected) {
    super();
    this.color = color;
    this.isSelected = isSelected;
  }
}
