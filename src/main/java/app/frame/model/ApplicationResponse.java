/*
 * Holds a JSON reply that Gson fills in. The "categories" array becomes a list of Category and
 * "number_frames" becomes an int, and equality and hashing use both fields.
 */
package app.frame.model;

import app.util.AppUtils;

import java.util.List;

public final class ApplicationResponse {

    /**
     * Gson maps the JSON key onto this field. The list stays null when the key is missing, and
     * equals and hashCode both accept that.
     */
    @com.google.gson.annotations.SerializedName("categories")
    public List<Category> mCategoryList;

    @com.google.gson.annotations.SerializedName("number_frames")
    public int mNumberFrames;

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof ApplicationResponse) {
                ApplicationResponse that = (ApplicationResponse) other;
                // List equality defers to Category.equals, so categories match by id, name and
                // count rather than by instance.
                if (!kotlin.jvm.internal.Intrinsics.areEqual(this.mCategoryList, that.mCategoryList)) {
                    return false;
                }
                if (this.mNumberFrames != that.mNumberFrames) {
                    return false;
                }
                return true;
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result;
        List<Category> categories = this.mCategoryList;
        // Example: a null list with 4 frames hashes to 0*31+4 = 4.
        result = categories != null ? categories.hashCode() : 0;
        result = result * 31 + Integer.hashCode(this.mNumberFrames);
        return result;
    }

    @Override
    public String toString() {
        return AppUtils.appendIntString(AppUtils.newBuilder("ApplicationResponse(mCategoryList=").append(this.mCategoryList).append(", mNumberFrames="), this.mNumberFrames, ")");
    }
}
