/*
 * Binds the frame thumbnail ImageView of an IFrameAdapter frame row to its holder and releases it
 * on unbind.
 */
package com.obmerix.photocollage.view.frame.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mshoaib.photocollage.R;

public class IFrameAdapter$IFrameHolder_ViewBinding implements Unbinder {
    private IFrameAdapter.IFrameHolder target;

    public IFrameAdapter$IFrameHolder_ViewBinding(IFrameAdapter.IFrameHolder holder, View view) {
        this.target = holder;
        // findRequiredViewAsType throws if the row has no iv_frame view of type ImageView, so
        // ivFrame is never left null after binding.
        holder.ivFrame = Utils.findRequiredViewAsType(view, R.id.iv_frame, "field 'ivFrame'", ImageView.class);
    }

    @Override
    public void unbind() {
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target.ivFrame = null;
        target = null;
    }
}
