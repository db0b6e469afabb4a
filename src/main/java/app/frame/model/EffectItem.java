/*
 * Mutable effect description made of a thumbnail resource, an effect resource and a required name,
 * compared and hashed by all three.
 */
package app.frame.model;

import app.util.AppUtils;

public final class EffectItem {

    public int thumbResource;

    public int resourceId;

    public String name;

    /**
     * A null name throws NullPointerException before anything is stored. Later writes to the
     * public field are not checked.
     */
    public EffectItem(int thumbResource, int resourceId, String name) {
        if (name == null) {
            kotlin.jvm.internal.Intrinsics.throwJavaNpe("name");
            throw null;
        }
        this.thumbResource = thumbResource;
        this.resourceId = resourceId;
        this.name = name;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof EffectItem) {
                EffectItem that = (EffectItem) other;
                // thumbResource is compared first, then resourceId, then name with null-safe
                // equality, and the first mismatch gives false.
                if (this.thumbResource == that.thumbResource) {
                    if (this.resourceId == that.resourceId) {
                        if (kotlin.jvm.internal.Intrinsics.areEqual((Object) this.name, (Object) that.name))
                            return true;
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
        result = Integer.hashCode(this.thumbResource) * 31 + Integer.hashCode(this.resourceId);
        // Example: thumbResource 1, resourceId 2 and a null name give (1*31+2)*31+0 = 1023. A
        // non-null name adds its String hash instead of 0.
        result = result * 31 + (name != null ? name.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        int thumbResource = this.thumbResource;
        int resourceId = this.resourceId;
        return AppUtils.appendStrings(AppUtils.newBuilder("EffectItem(thumbResource=").append(thumbResource).append(", resourceId=").append(resourceId).append(", name="), this.name, ")");
    }

}
