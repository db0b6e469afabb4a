/*
 * Immutable sticker value made of a StickerType and a resource id, both final, compared and hashed
 * together.
 */
package app.frame.model;

import app.frame.util.StickerType;
import app.util.AppUtils;

public final class ItemSticker {

    public final StickerType stickerType;

    public final int resourceId;

    /**
     * A null stickerType throws NullPointerException, so the null branch in hashCode guards a case
     * the constructor already rejects.
     */
    public ItemSticker(StickerType stickerType, int resourceId) {
        if (stickerType == null) {
            kotlin.jvm.internal.Intrinsics.throwJavaNpe("stickerType");
            throw null;
        }
        this.stickerType = stickerType;
        this.resourceId = resourceId;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof ItemSticker) {
                ItemSticker that = (ItemSticker) other;
                // Null-safe equality here delegates to StickerType's own equals.
                if (kotlin.jvm.internal.Intrinsics.areEqual(this.stickerType, that.stickerType)) {
                    if (this.resourceId == that.resourceId) {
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
        StickerType stickerType = this.stickerType;
        int result;
        if (stickerType != null) {
            result = stickerType.hashCode();
        } else {
            result = 0;
        }

        // The result is 31 times the StickerType hash plus resourceId, e.g. a type hash h and
        // resource id 7 give h*31+7.
        result = result * 0x1f + Integer.hashCode(this.resourceId);
        return result;
    }

    @Override
    public String toString() {
        StickerType stickerType = this.stickerType;
        return AppUtils.appendIntString(AppUtils.newBuilder("ItemSticker(stickerType=").append(stickerType).append(", resourceId="), this.resourceId, ")");
    }

}
