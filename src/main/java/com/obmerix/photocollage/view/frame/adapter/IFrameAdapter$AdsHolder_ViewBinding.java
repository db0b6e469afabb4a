/*
 * Binds the native ad container of an IFrameAdapter ad row to its holder and drops that reference
 * again on unbind.
 */
package com.obmerix.photocollage.view.frame.adapter;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mshoaib.photocollage.R;

public class IFrameAdapter$AdsHolder_ViewBinding implements Unbinder {
    private IFrameAdapter.AdsHolder target;

    public IFrameAdapter$AdsHolder_ViewBinding(IFrameAdapter.AdsHolder holder, View view) {
        this.target = holder;
        holder.nativeBanner = Utils.findRequiredViewAsType(view, R.id.native_ads_banner, "field 'nativeBanner'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        // The first unbind nulls target, so a second call on the same binding throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target.nativeBanner = null;
        target = null;
    }
}
