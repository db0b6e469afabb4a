/*
 * Binds the online frame thumbnail, id iv_frame_online, of a MoreFrameAdapter frame row to its
 * holder and clears it on unbind.
 */
package com.obmerix.photocollage.view.frame.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mshoaib.photocollage.R;

public class MoreFrameAdapter$MoreFrameHolder_ViewBinding implements Unbinder {
    private MoreFrameAdapter.MoreFrameHolder target;

    public MoreFrameAdapter$MoreFrameHolder_ViewBinding(MoreFrameAdapter.MoreFrameHolder holder, View view) {
        this.target = holder;
        holder.ivFrame = Utils.findRequiredViewAsType(view, R.id.iv_frame_online, "field 'ivFrame'", ImageView.class);
    }

    @Override
    public void unbind() {
        // unbind may run once per binding; target is nulled below, so a repeat call throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target.ivFrame = null;
        target = null;
    }
}
