package app.collage.layout;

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

/**
 * Switches the collage screen into single-photo editing when a template cell is tapped.
 */
public final class TemplateViewListener implements TemplateView.OnImageClickListener {
    public final PhotoCollageActivity activity;

    public TemplateViewListener(PhotoCollageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onImageClick(int index) {
        PhotoCollageActivity activity2 = this.activity;
        // Filters chosen from here apply only to the tapped photo, not to the whole collage.
        activity2.applyAll = false;
        ((FilterView) activity2.findCachedView(ViewIds.viewFilterCollage)).setType("photo_editor");
        StickerViewEdit stickerViewEdit = this.activity.selectedSticker;
        // Sticker edit frames are turned off so the photo editor is not drawn under an active
        // sticker handle.
        if (stickerViewEdit != null && stickerViewEdit != null) {
            stickerViewEdit.setInEdit(false);
        }
        TextStickerViewEdit textStickerViewEdit = this.activity.selectedTextSticker;
        if (textStickerViewEdit != null && textStickerViewEdit != null) {
            textStickerViewEdit.setInEdit(false);
        }
        FilterView filterView = (FilterView) this.activity.findCachedView(ViewIds.viewFilterCollage);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(filterView, "viewFilterCollage");
        // Every other tool panel is hidden (8 is GONE) so only the photo editor stays on screen.
        filterView.setVisibility(8);
        TemplateLibView templateLibView = (TemplateLibView) this.activity.findCachedView(ViewIds.templateLibView);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(templateLibView, "templateLibView");
        templateLibView.setVisibility(8);
        BackgroundView backgroundView = (BackgroundView) this.activity.findCachedView(ViewIds.bvCollage);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(backgroundView, "bvCollage");
        backgroundView.setVisibility(8);
        StickerView stickerView = (StickerView) this.activity.findCachedView(ViewIds.viewStickerCollage);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(stickerView, "viewStickerCollage");
        stickerView.setVisibility(8);
        DrawView drawView = (DrawView) this.activity.findCachedView(ViewIds.drawViewCollage);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(drawView, "drawViewCollage");
        drawView.setVisibility(8);
        RatioView ratioView = (RatioView) this.activity.findCachedView(ViewIds.ratioView);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(ratioView, "ratioView");
        ratioView.setVisibility(8);
        BorderLibView borderLibView = (BorderLibView) this.activity.findCachedView(ViewIds.borderLibView);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(borderLibView, "borderLibView");
        borderLibView.setVisibility(8);
        FrameLayout frameLayout = (FrameLayout) this.activity.findCachedView(ViewIds.adContainerView);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(frameLayout, "adContainerView");
        frameLayout.setVisibility(8);
        ImageView imageView = (ImageView) this.activity.findCachedView(ViewIds.ivDoneCollage);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(imageView, "ivDoneCollage");
        imageView.setVisibility(8);
        BackgroundBlurView backgroundBlurView = (BackgroundBlurView) this.activity.findCachedView(ViewIds.bgBlurCollage);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(backgroundBlurView, "bgBlurCollage");
        backgroundBlurView.setVisibility(8);
        ConstraintLayout constraintLayout = (ConstraintLayout) this.activity.findCachedView(ViewIds.view_zoom);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(constraintLayout, "view_zoom");
        constraintLayout.setVisibility(8);
        BottomView bottomView = (BottomView) this.activity.findCachedView(ViewIds.bottomView);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(bottomView, "bottomView");
        // The bottom bar uses 4 (INVISIBLE) rather than GONE, so it keeps its space and the layout
        // around it does not jump.
        bottomView.setVisibility(4);
        ViewPhotoEditor viewPhotoEditor = (ViewPhotoEditor) this.activity.findCachedView(ViewIds.viewEditorCollage);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(viewPhotoEditor, "viewEditorCollage");
        // 0 is VISIBLE; the editor and save text are shown after the other panels are hidden.
        viewPhotoEditor.setVisibility(0);
        TextView textView = (TextView) this.activity.findCachedView(ViewIds.txtSaveCollage);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(textView, "txtSaveCollage");
        textView.setVisibility(0);
        ((BottomView) this.activity.findCachedView(ViewIds.bottomView)).clearSelection();
        ((TemplateView) this.activity.findCachedView(ViewIds.templateView)).setLongClickEnable(true);
        // If the filter panel was in editor mode, it goes back to the common list first.
        if (((FilterView) this.activity.findCachedView(ViewIds.viewFilterCollage)).isEditor) {
            ((FilterView) this.activity.findCachedView(ViewIds.viewFilterCollage)).showCommonList();
        }
        FilterView filterView2 = (FilterView) this.activity.findCachedView(ViewIds.viewFilterCollage);
        TemplateView templateView = (TemplateView) this.activity.findCachedView(ViewIds.templateView);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(templateView, "templateView");
        LibMaskImageViewTouch imageSelected = templateView.getImageSelected();
        // Assumes the tap has already set a selected image; a null selection fails here with an
        // exception.
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(imageSelected, "templateView.imageSelected");
        filterView2.setSelectedFilter(imageSelected.getFilterModel());
    }
}
