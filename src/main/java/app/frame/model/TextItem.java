/*
 * Serializable text-style record holding content, font index and name, size, and the text and
 * shadow colors with their positions and opacities. It is compared and hashed across all ten
 * fields. Only content is checked for null; font may be null, and equals and hashCode allow for
 * that.
 */
package app.frame.model;

import app.util.AppUtils;

import java.io.Serializable;

public final class TextItem implements Serializable {
    /**
     * All fields are public and mutable, so editing one while the item is a key in a hash-based
     * collection changes its hash and can hide it.
     */
    public String content;
    public int fontPosition;
    public String font;
    public int textSize;
    public int textColor;
    public int posTextColor;
    public int posColorShadow;
    public int opacityColor;
    public int colorShadow;
    public int opacityShadow;

    /**
     * Takes all ten values in field order. Only content is null-checked, so a null font is stored
     * as given.
     */
    public TextItem(String content, int fontPosition, String font, int textSize, int textColor, int posTextColor, int posColorShadow, int opacityColor, int colorShadow, int opacityShadow) {
        // A null content throws NullPointerException before any field is set.
        if (content == null) {
            kotlin.jvm.internal.Intrinsics.throwJavaNpe("content");
            throw null;
        }
        this.content = content;
        this.fontPosition = fontPosition;
        this.font = font;
        this.textSize = textSize;
        this.textColor = textColor;
        this.posTextColor = posTextColor;
        this.posColorShadow = posColorShadow;
        this.opacityColor = opacityColor;
        this.colorShadow = colorShadow;
        this.opacityShadow = opacityShadow;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof TextItem) {
                TextItem that = (TextItem) other;
                // content and font use null-safe equality, the eight ints use plain ==, and the
                // first mismatch returns false.
                if (kotlin.jvm.internal.Intrinsics.areEqual((Object) this.content, (Object) that.content)) {
                    if (this.fontPosition == that.fontPosition) {
                        if (kotlin.jvm.internal.Intrinsics.areEqual((Object) this.font, (Object) that.font)) {
                            if (this.textSize == that.textSize) {
                                if (this.textColor == that.textColor) {
                                    if (this.posTextColor == that.posTextColor) {
                                        if (this.posColorShadow == that.posColorShadow) {
                                            if (this.opacityColor == that.opacityColor) {
                                                if (this.colorShadow == that.colorShadow) {
                                                    if (this.opacityShadow == that.opacityShadow)
                                                        return true;
                                                }
                                            }
                                        }
                                    }
                                }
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
        String text = this.content;
        int fontHash = 0;
        int result;
        if (text != null)
            result = text.hashCode();
        else
            result = 0;
        // The hash takes content, then fontPosition, then font, then the seven remaining ints,
        // multiplying by 31 before each step, so reordering the fields changes every hash.
        result = (result * 0x1f + Integer.hashCode(this.fontPosition)) * 0x1f;
        text = this.font;
        if (text != null)
            fontHash = text.hashCode();
        result = result + fontHash;
        // Example: all fields 0 or null except textSize 1 gives 31 after this line, 29791 after
        // the next and 28629151 after the one after. The final multiply gives 887503681, which is
        // 31 to the sixth; larger values wrap around silently in int arithmetic.
        result = (result * 31 + Integer.hashCode(this.textSize)) * 31 + Integer.hashCode(this.textColor);
        result = (result * 31 + Integer.hashCode(this.posTextColor)) * 31 + Integer.hashCode(this.posColorShadow);
        result = (result * 31 + Integer.hashCode(this.opacityColor)) * 31 + Integer.hashCode(this.colorShadow);
        result = result * 31 + Integer.hashCode(this.opacityShadow);
        return result;
    }

    @Override
    public String toString() {
        String content = this.content;
        int fontPosition = this.fontPosition;
        String font = this.font;
        int textSize = this.textSize;
        int textColor = this.textColor;
        int posTextColor = this.posTextColor;
        int posColorShadow = this.posColorShadow;
        int opacityColor = this.opacityColor;
        int colorShadow = this.colorShadow;
        // The output starts with "ItemText(" rather than the class name, so log searches must use
        // that prefix. opacityShadow is printed last.
        return AppUtils.appendIntString(AppUtils.newBuilder("ItemText(content=").append(content).append(", fontPosition=").append(fontPosition).append(", font=").append(font).append(", textSize=").append(textSize).append(", textColor=").append(textColor).append(", posTextColor=").append(posTextColor).append(", posColorShadow=").append(posColorShadow).append(", opacityColor=").append(opacityColor).append(", colorShadow=").append(colorShadow).append(", opacityShadow="), this.opacityShadow, ")");
    }

}
