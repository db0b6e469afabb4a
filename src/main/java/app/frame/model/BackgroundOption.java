package app.frame.model;

/**
 * Mutable holder for a background type and resource id with a selection flag. Neither constructor
 * sets path, and the two-argument one leaves isSelected false.
 */
public class BackgroundOption {
  public int typeBackground;
  public int resourceId;
  public boolean isSelected;
  public String path;

  public BackgroundOption(int typeBackground, int resourceId, boolean isSelected) {
    super();
    this.resourceId = resourceId;
    this.typeBackground = typeBackground;
    this.isSelected = isSelected;
  }

  public BackgroundOption(int typeBackground, int resourceId) {
    super();
    this.resourceId = resourceId;
    this.typeBackground = typeBackground;
  }
}
