/*
 * Gson-filled category record with an id, a name and a frame count, compared and hashed by all
 * three.
 */
package app.frame.model;

import app.util.AppUtils;

public final class Category {

    /**
     * The JSON keys "id", "category_name" and "number_frames" map to these fields, and a missing
     * key leaves 0 or null.
     */
    @com.google.gson.annotations.SerializedName("id")
    public long id;

    @com.google.gson.annotations.SerializedName("category_name")
    public String categoryName;

    @com.google.gson.annotations.SerializedName("number_frames")
    public int numberFrame;

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof Category) {
                Category that = (Category) other;
                if (this.id == that.id) {
                    // The comparison is null-safe, so two categories with null names count as
                    // equal here.
                    if (kotlin.jvm.internal.Intrinsics.areEqual((Object) this.categoryName, (Object) that.categoryName)) {
                        if (this.numberFrame == that.numberFrame) {
                            return true;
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
        // Long.hashCode folds the upper 32 bits of the id into the lower 32.
        int idHash = Long.hashCode(this.id);
        String categoryName = this.categoryName;
        int result;
        if (categoryName != null) {
            result = categoryName.hashCode();
        } else {
            result = 0;
        }

        // Example: id 1, a null name and 5 frames give (1*31+0)*31+5 = 966.
        result = (idHash * 0x1f + result) * 0x1f;
        result += Integer.hashCode(this.numberFrame);
        return result;
    }

    @Override
    public String toString() {
        long id = this.id;
        return AppUtils.appendIntString(AppUtils.newBuilder("Category(id=").append(id).append(", categoryName=").append(this.categoryName).append(", numberFrame="), this.numberFrame, ")");
    }

}
