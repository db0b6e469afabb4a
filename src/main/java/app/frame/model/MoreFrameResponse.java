/*
 * Gson reply that holds the "results" array as a list of Frame, compared and hashed through that
 * list.
 */
package app.frame.model;

import app.util.AppUtils;

import java.util.ArrayList;

public final class MoreFrameResponse {

    @com.google.gson.annotations.SerializedName("results")
    public ArrayList<Frame> frameList;

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof MoreFrameResponse) {
                MoreFrameResponse that = (MoreFrameResponse) other;
                // Frame does not override equals, so two responses match only when both lists are
                // null or hold the same Frame instances in the same order.
                if (kotlin.jvm.internal.Intrinsics.areEqual(this.frameList, that.frameList))
                    return true;
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        ArrayList<Frame> frames = this.frameList;
        int result;
        if (frames != null) {
            result = frames.hashCode();
        } else {
            result = 0;
        }
        // A null list hashes to 0; otherwise the list's own hash is used.
        return result;
    }

    @Override
    public String toString() {
        return AppUtils.newBuilder("MoreFrameResponse(frameList=").append(this.frameList).append(")").toString();
    }

}
