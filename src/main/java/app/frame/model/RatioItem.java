/*
 * Aspect-ratio choice with a label, a float ratio, two icon resources and a selection flag,
 * compared and hashed by all five fields.
 */
package app.frame.model;

import app.util.AppUtils;

public final class RatioItem {

  public String text;

  public float ratio;

  public int resIcon;

  public int resIconSelected;

  public boolean isSelected;

  public RatioItem(String text, float ratio, int resIcon, int resIconSelected, boolean isSelected, int defaultMask) {
      // bit 16 of the mask means isSelected takes its default value
      if ((defaultMask & '\020') != 0) {
          // '\020' is octal for 16, so a mask of 16 or 17 replaces the caller's isSelected with
          // false, while masks without that bit keep it.
          isSelected = false;
      }

      // A null text throws NullPointerException before any field is written.
      if (text == null) {
          kotlin.jvm.internal.Intrinsics.throwJavaNpe("text");
          throw null;
      }
      this.text = text;
      this.ratio = ratio;
      this.resIcon = resIcon;
      this.resIconSelected = resIconSelected;
      this.isSelected = isSelected;
  }

  @Override
  public boolean equals(Object other) {
    if (this != other) {
      if (other instanceof RatioItem) {
          RatioItem that = (RatioItem) other;
          if (kotlin.jvm.internal.Intrinsics.areEqual((Object) this.text, (Object) that.text)) {
              // Float.compare is used rather than ==, so NaN equals NaN and 0.0f differs from
              // -0.0f. This matches Float.hashCode, so equal items share a hash.
              if (Float.compare(this.ratio, that.ratio) == 0) {
                  if (this.resIcon == that.resIcon) {
                      if (this.resIconSelected == that.resIconSelected) {
                          if (this.isSelected == that.isSelected)
                              return true;
                      }
                  }
              }
          }
      }
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    String text = this.text;
    int result;
    if (text != null)
        result = text.hashCode();
    else
        result = 0;
    result *= 0x1f;
    // Fields are folded in declaration order with 31 as the multiplier. For example, a null text,
    // ratio 0.0f (hash 0), icons 1 and 2 and not selected give ((0*31+1)*31+2)*31+0 = 1023.
    result = (((result + Float.hashCode(this.ratio)) * 0x1f + Integer.hashCode(this.resIcon)) * 0x1f + Integer.hashCode(this.resIconSelected)) * 0x1f + (this.isSelected ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    String text = this.text;
    float ratio = this.ratio;
    int resIcon = this.resIcon;
    int resIconSelected = this.resIconSelected;
    boolean isSelected = this.isSelected;
    return AppUtils.newBuilder("RatioItem(text=").append(text).append(", ratio=").append(ratio).append(", resIcon=").append(resIcon).append(", resIconSelected=").append(resIconSelected).append(", isSelected=").append(isSelected).append(")").toString();
  }

}
