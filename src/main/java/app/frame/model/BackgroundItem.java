/*
 * Mutable holder for one background choice, given either as a resource id or as a file path, plus
 * a type and flags. Each constructor sets only the fields it takes and leaves the rest at 0, false
 * or null.
 */
package app.frame.model;

public class BackgroundItem {
  public int typeBackground;
  public int resourceId;
  public boolean isGallery;
  public boolean isBack;
  public boolean isSelected;
  public String path;

  /**
   * Every field keeps its default here, so typeBackground and resourceId are 0 and path is null.
   */
  public BackgroundItem() {
    super();
  }

  public BackgroundItem(int resourceId) {
    super();
    this.resourceId = resourceId;
  }

  public BackgroundItem(int typeBackground, int resourceId) {
    super();
    this.resourceId = resourceId;
    this.typeBackground = typeBackground;
  }

  public BackgroundItem(int typeBackground, String path) {
    super();
    this.typeBackground = typeBackground;
    this.path = path;
  }

  public BackgroundItem(int typeBackground, String path, boolean isSelected) {
    super();
    this.typeBackground = typeBackground;
    this.path = path;
    this.isSelected = isSelected;
  }

  public BackgroundItem(int typeBackground, int resourceId, boolean isBack) {
    super();
    this.resourceId = resourceId;
    this.typeBackground = typeBackground;
    this.isBack = isBack;
  }

  /**
   * This is the only constructor that sets isGallery; the others leave it false.
   */
  public BackgroundItem(int typeBackground, String path, boolean isGallery, boolean isSelected) {
    super();
    this.path = path;
    this.typeBackground = typeBackground;
    this.isGallery = isGallery;
    this.isSelected = isSelected;
  }
}
