/*
 * Mutable brush description with a type, a resource id, a required name and a selection flag,
 * compared and hashed by all four fields.
 */
package app.frame.model;

import app.util.AppUtils;

public final class BrushItem {

    public int type;

    public int resourceId;

    public String name;

    /**
     * All fields are public and mutable, so changing one while the item is held in a hash-based
     * collection changes its hash there.
     */
    public boolean isSelected;

    public BrushItem(int type, int resourceId, String name, boolean isSelected, int defaultMask) {
        // bit 8 of the mask means isSelected takes its default value
        if ((defaultMask & '\b') != 0) {
            // '\b' has char value 8, so masks such as 8 or 9 reach this line and replace the
            // caller's isSelected with false, while a mask of 0 keeps it.
            isSelected = false;
        }

        // A null name fails at once with a NullPointerException naming the parameter, before any
        // field is set.
        if (name == null) {
            kotlin.jvm.internal.Intrinsics.throwJavaNpe("name");
            throw null;
        }
        this.type = type;
        this.resourceId = resourceId;
        this.name = name;
        this.isSelected = isSelected;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof BrushItem) {
                BrushItem that = (BrushItem) other;
                if (this.type == that.type) {
                    if (this.resourceId == that.resourceId) {
                        if (kotlin.jvm.internal.Intrinsics.areEqual((Object) this.name, (Object) that.name)) {
                            if (this.isSelected == that.isSelected) {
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
        String name = this.name;
        int result;
        result = Integer.hashCode(this.type) * 31 + Integer.hashCode(this.resourceId);
        result = result * 31 + (name != null ? name.hashCode() : 0);
        // Example: type 1, resourceId 2, a null name and selected give ((1*31+2)*31+0)*31+1 =
        // 31714.
        return (this.isSelected ? 1 : 0) + result * 31;
    }

    @Override
    public String toString() {
        int type = this.type;
        int resourceId = this.resourceId;
        String name = this.name;
        boolean isSelected = this.isSelected;
        return AppUtils.newBuilder("BrushItem(type=").append(type).append(", resourceId=").append(resourceId).append(", name=").append(name).append(", isSelected=").append(isSelected).append(")").toString();
    }

}
