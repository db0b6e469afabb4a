/*
 * Immutable value for one bottom-bar entry made of three ints, compared and hashed by all three.
 */
package app.frame.model;

import app.util.AppUtils;

public final class BottomViewItem {

    public final int type;

    public final int resourceID;

    /**
     * This is an int like the other two fields, so toString prints a number here, not text.
     */
    public final int name;

    public BottomViewItem(int type, int resourceID, int name) {
        super();
        this.type = type;
        this.resourceID = resourceID;
        this.name = name;
    }

    /**
     * All fields are final, so an instance's equality and hash never change after construction.
     */
    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof BottomViewItem) {
                BottomViewItem that = (BottomViewItem) other;
                if (this.type == that.type) {
                    if (this.resourceID == that.resourceID) {
                        if (this.name == that.name) {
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
        // Example: type 1, resourceID 2 and name 3 give (1*31+2)*31+3 = 1026.
        int result = Integer.hashCode(this.type);
        result = result * 31 + Integer.hashCode(this.resourceID);
        result = result * 31 + Integer.hashCode(this.name);
        return result;
    }

    @Override
    public String toString() {
        int type = this.type;
        int resourceID = this.resourceID;
        return AppUtils.appendIntString(AppUtils.newBuilder("BottomViewItem(type=").append(type).append(", resourceID=").append(resourceID).append(", name="), this.name, ")");
    }

}
