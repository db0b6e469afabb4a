/*
 * Routes a tap on one of the main screen's four menu tiles to the next screen. The choice rests on
 * the index that MainActivity.initViews gives each tile: 0 for the editor tile, 1 for collage, 2
 * for studio and 3 for frame. Each handled branch starts its activity from the owning
 * MainActivity. It then asks NativeAdManager to show or request an ad, passing a callback that
 * does nothing.
 */
package com.obmerix.photocollage.view.main;

import android.content.Intent;
import android.view.View;

import com.obmerix.photocollage.view.frame.FrameActivity;
import com.obmerix.photocollage.view.pick.PickPhotoActivity;
import com.obmerix.photocollage.view.studio.StudioActivity;

import app.nativead.NoOpAdReadyCallback;
import app.nativead.NativeAdManager;

public final class HomeMenuClickListener implements View.OnClickListener {
    /**
     * Chooses the branch in onClick and is fixed once per tile at construction.
     */
    public final int index;
    public final MainActivity owner;

    @Override
    public final void onClick(View view) {
        int i = this.index;
        if (i != 0) {
            if (i == 1) {
                Intent intent = new Intent(this.owner, PickPhotoActivity.class);
                intent.putExtra("type_photo", 100);
                this.owner.startActivity(intent);
                NativeAdManager.getInstance().showOrRequest(NoOpAdReadyCallback.instance);
                return;
            } else if (i == 2) {
                this.owner.startActivity(new Intent(this.owner, StudioActivity.class));
                NativeAdManager.getInstance().showOrRequest(NoOpAdReadyCallback.instance);
                return;
            } else if (i == 3) {
                this.owner.startActivity(new Intent(this.owner, FrameActivity.class));
                NativeAdManager.getInstance().showOrRequest(NoOpAdReadyCallback.instance);
                return;
            } else {
                throw null;
            }
        }
        // Index 0 ends up here. The editor tile opens the same picker as index 1 but passes
        // type_photo 200 instead of 100.
        Intent intent2 = new Intent(this.owner, PickPhotoActivity.class);
        intent2.putExtra("type_photo", 200);
        this.owner.startActivity(intent2);
        NativeAdManager.getInstance().showOrRequest(NoOpAdReadyCallback.instance);
    }

    public HomeMenuClickListener(int index, MainActivity owner) {
        this.index = index;
        this.owner = owner;
    }
}
