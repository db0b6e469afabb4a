/*
 * Extension properties on Activity for the views of activity_photo_collage, each a findViewById by
 * id cast to the declared view class. Each access looks the view up again, so keeping the result
 * in a local saves repeated searches. A read from an activity whose layout lacks the id throws on
 * the null result, and a view of another class fails the cast. The declared types are the only
 * contract here: nothing checks them before the cast runs.
 */
package kotlinx.android.synthetic.main.activity_photo_collage

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.mshoaib.photocollage.R
import com.obmerix.photocollage.view.customview.BottomView
import com.obmerix.photocollage.view.customview.RatioView
import com.obmerix.photocollage.view.customview.background.BackgroundBlurView
import com.obmerix.photocollage.view.customview.background.BackgroundView
import com.obmerix.photocollage.view.customview.collage.BorderLibView
import com.obmerix.photocollage.view.customview.collage.TemplateLibView
import com.obmerix.photocollage.view.customview.collage.TemplateView
import com.obmerix.photocollage.view.customview.collage.ViewPhotoEditor
import com.obmerix.photocollage.view.customview.draw.DrawView
import com.obmerix.photocollage.view.customview.filter.FilterView
import com.obmerix.photocollage.view.customview.sticker.StickerView
import com.obmerix.photocollage.view.drawlib.FreeView

// The views of layout activity_photo_collage by id, as the Kotlin Android Extensions plugin gave them.

val Activity.adContainerView: FrameLayout get() = findViewById(R.id.adContainerView)
/**
 * Typed only as View, so callers get View methods unless they cast.
 */
val Activity.avi: View get() = findViewById(R.id.avi)
val Activity.bgBlurCollage: BackgroundBlurView get() = findViewById(R.id.bgBlurCollage)
val Activity.borderLibView: BorderLibView get() = findViewById(R.id.borderLibView)
val Activity.bottomView: BottomView get() = findViewById(R.id.bottomView)
val Activity.bvCollage: BackgroundView get() = findViewById(R.id.bvCollage)
val Activity.clRoot: ConstraintLayout get() = findViewById(R.id.clRoot)
val Activity.drawViewCollage: DrawView get() = findViewById(R.id.drawViewCollage)
/**
 * Same id as flMain in the activity_one_frame package, but typed as ConstraintLayout here. Code
 * that imports both packages cannot use the bare name.
 */
val Activity.flMain: ConstraintLayout get() = findViewById(R.id.flMain)
val Activity.freeViewCollage: FreeView get() = findViewById(R.id.freeViewCollage)
val Activity.header: ConstraintLayout get() = findViewById(R.id.header)
val Activity.img_bg: ImageView get() = findViewById(R.id.img_bg)
val Activity.ivBackCollage: ImageView get() = findViewById(R.id.ivBackCollage)
val Activity.ivBackZoom: ImageView get() = findViewById(R.id.ivBackZoom)
val Activity.ivDoneCollage: ImageView get() = findViewById(R.id.ivDoneCollage)
val Activity.ivDoneZoom: ImageView get() = findViewById(R.id.ivDoneZoom)
val Activity.ratioView: RatioView get() = findViewById(R.id.ratioView)
val Activity.sbZoom: SeekBar get() = findViewById(R.id.sbZoom)
val Activity.templateLibView: TemplateLibView get() = findViewById(R.id.templateLibView)
val Activity.templateView: TemplateView get() = findViewById(R.id.templateView)
val Activity.txtSaveCollage: TextView get() = findViewById(R.id.txtSaveCollage)
val Activity.txtTitleCollage: TextView get() = findViewById(R.id.txtTitleCollage)
val Activity.viewEditorCollage: ViewPhotoEditor get() = findViewById(R.id.viewEditorCollage)
val Activity.viewFilterCollage: FilterView get() = findViewById(R.id.viewFilterCollage)
val Activity.viewStickerCollage: StickerView get() = findViewById(R.id.viewStickerCollage)
val Activity.view_zoom: View get() = findViewById(R.id.view_zoom)
