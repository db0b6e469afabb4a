/*
 * Binds the native ad container of a MoreFrameAdapter ad row to its holder and clears that field
 * on unbind.
 */
package com.obmerix.photocollage.view.frame.adapter;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mshoaib.photocollage.R;

public class MoreFrameAdapter$AdsHolder_ViewBinding implements Unbinder {
    private MoreFrameAdapter.AdsHolder target;

    public MoreFrameAdapter$AdsHolder_ViewBinding(MoreFrameAdapter.AdsHolder holder, View view) {
        this.target = holder;
        // Fails with an exception when the row lacks a FrameLayout with id native_ads_banner, so
        // nativeBanner is never bound to null.
        holder.nativeBanner = Utils.findRequiredViewAsType(view, R.id.native_ads_banner, "field 'nativeBanner'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target.nativeBanner = null;
        target = null;
    }
}
