/*
 * Handles a tap on a collage image by switching the screen into single-photo editing. It clears
 * the activity's applyAll flag and sets the filter panel to the photo_editor type. It takes any
 * selected sticker or text sticker out of edit mode. It hides the tool panels, the ad container,
 * the done button and the zoom view, then shows the editor and its save text. It finishes by
 * clearing the bottom bar's selection, enabling long clicks on the template and loading the
 * selected image's filter model into the filter panel.
 */
package app.collage.layout;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.obmerix.photocollage.view.collage.PhotoCollageActivity;
import com.obmerix.photocollage.view.customview.BottomView;
import com.obmerix.photocollage.view.customview.RatioView;
import com.obmerix.photocollage.view.customview.background.BackgroundBlurView;
import com.obmerix.photocollage.view.customview.background.BackgroundView;
import com.obmerix.photocollage.view.customview.collage.BorderLibView;
import com.obmerix.photocollage.view.customview.collage.LibMaskImageViewTouch;
import com.obmerix.photocollage.view.customview.collage.TemplateLibView;
import com.obmerix.photocollage.view.customview.collage.TemplateView;
import com.obmerix.photocollage.view.customview.collage.ViewPhotoEditor;
import com.obmerix.photocollage.view.customview.draw.DrawView;
import com.obmerix.photocollage.view.customview.filter.FilterView;
import com.obmerix.photocollage.view.customview.sticker.StickerView;
import com.obmerix.photocollage.view.customview.sticker.StickerViewEdit;
import com.obmerix.photocollage.view.customview.sticker.TextStickerViewEdit;

import app.ui.ids.ViewIds;

public final class TemplateViewListener implements TemplateView.OnImageClickListener {
    public final PhotoCollageActivity activity;

    public TemplateViewListener(PhotoCollageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onImageClick(int index) {
        // Every tap resets applyAll to false and sets the filter type before any panel visibility
        // is changed.
        this.activity.applyAll = false;
        ((FilterView) this.activity.findCachedView(ViewIds.viewFilterCollage)).setType("photo_editor");
        StickerViewEdit stickerViewEdit = this.activity.selectedSticker;
        // A sticker or text sticker leaves edit mode only if one is selected, since null means
        // none is.
        if (stickerViewEdit != null) {
            stickerViewEdit.setInEdit(false);
        }
        TextStickerViewEdit textStickerViewEdit = this.activity.selectedTextSticker;
        if (textStickerViewEdit != null) {
            textStickerViewEdit.setInEdit(false);
        }
        // The type was set on this same panel just above. The panel keeps that setting while it is
        // hidden here.
        FilterView filterView = (FilterView) this.activity.findCachedView(ViewIds.viewFilterCollage);
        // Each checkNotNullExpressionValue throws a NullPointerException that names the view if
        // the lookup returns null. A layout missing any of these views therefore fails at this
        // point rather than later.
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(filterView, "viewFilterCollage");
        // Every other tool panel is hidden so only the photo editor stays on screen.
        filterView.setVisibility(View.GONE);
        TemplateLibView templateLibView = (TemplateLibView) this.activity.findCachedView(ViewIds.templateLibView);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(templateLibView, "templateLibView");
        templateLibView.setVisibility(View.GONE);
        BackgroundView backgroundView = (BackgroundView) this.activity.findCachedView(ViewIds.bvCollage);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(backgroundView, "bvCollage");
        backgroundView.setVisibility(View.GONE);
        StickerView stickerView = (StickerView) this.activity.findCachedView(ViewIds.viewStickerCollage);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(stickerView, "viewStickerCollage");
        stickerView.setVisibility(View.GONE);
        DrawView drawView = (DrawView) this.activity.findCachedView(ViewIds.drawViewCollage);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(drawView, "drawViewCollage");
        drawView.setVisibility(View.GONE);
        RatioView ratioView = (RatioView) this.activity.findCachedView(ViewIds.ratioView);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(ratioView, "ratioView");
        ratioView.setVisibility(View.GONE);
        BorderLibView borderLibView = (BorderLibView) this.activity.findCachedView(ViewIds.borderLibView);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(borderLibView, "borderLibView");
        borderLibView.setVisibility(View.GONE);
        FrameLayout frameLayout = (FrameLayout) this.activity.findCachedView(ViewIds.adContainerView);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(frameLayout, "adContainerView");
        frameLayout.setVisibility(View.GONE);
        ImageView imageView = (ImageView) this.activity.findCachedView(ViewIds.ivDoneCollage);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(imageView, "ivDoneCollage");
        imageView.setVisibility(View.GONE);
        BackgroundBlurView backgroundBlurView = (BackgroundBlurView) this.activity.findCachedView(ViewIds.bgBlurCollage);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(backgroundBlurView, "bgBlurCollage");
        backgroundBlurView.setVisibility(View.GONE);
        ConstraintLayout constraintLayout = (ConstraintLayout) this.activity.findCachedView(ViewIds.view_zoom);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(constraintLayout, "view_zoom");
        constraintLayout.setVisibility(View.GONE);
        BottomView bottomView = (BottomView) this.activity.findCachedView(ViewIds.bottomView);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(bottomView, "bottomView");
        // The bottom bar is INVISIBLE rather than GONE, so it keeps its space and the layout
        // around it does not jump.
        bottomView.setVisibility(View.INVISIBLE);
        ViewPhotoEditor viewPhotoEditor = (ViewPhotoEditor) this.activity.findCachedView(ViewIds.viewEditorCollage);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(viewPhotoEditor, "viewEditorCollage");
        // The editor and save text are shown after the other panels are hidden.
        viewPhotoEditor.setVisibility(View.VISIBLE);
        TextView textView = (TextView) this.activity.findCachedView(ViewIds.txtSaveCollage);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(textView, "txtSaveCollage");
        textView.setVisibility(View.VISIBLE);
        ((BottomView) this.activity.findCachedView(ViewIds.bottomView)).clearSelection();
        ((TemplateView) this.activity.findCachedView(ViewIds.templateView)).setLongClickEnable(true);
        // showCommonList is called only when the panel's isEditor flag is set, and it runs before
        // the selected filter is applied below.
        if (((FilterView) this.activity.findCachedView(ViewIds.viewFilterCollage)).isEditor) {
            ((FilterView) this.activity.findCachedView(ViewIds.viewFilterCollage)).showCommonList();
        }
        FilterView filterView2 = (FilterView) this.activity.findCachedView(ViewIds.viewFilterCollage);
        TemplateView templateView = (TemplateView) this.activity.findCachedView(ViewIds.templateView);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(templateView, "templateView");
        // getImageSelected must return a view here. A null means no image is selected, and the
        // check throws.
        LibMaskImageViewTouch imageSelected = templateView.getImageSelected();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(imageSelected, "templateView.imageSelected");
        // On each tap the panel's selected filter is taken from the selected image's filter model.
        filterView2.setSelectedFilter(imageSelected.getFilterModel());
    }
}
