/*
 * Extension properties on Activity, one per view of activity_one_frame, each returning
 * findViewById for its id cast to the declared type. Every read does a new lookup and nothing is
 * cached. If the activity's content lacks the id, the getter throws on the null. If the view has
 * another class, the cast fails.
 */
package kotlinx.android.synthetic.main.activity_one_frame

import android.app.Activity
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.mshoaib.photocollage.R
import com.obmerix.photocollage.view.customview.BottomView
import com.obmerix.photocollage.view.customview.ImageViewTouchFrame
import com.obmerix.photocollage.view.customview.draw.DrawView
import com.obmerix.photocollage.view.customview.filter.FilterView
import com.obmerix.photocollage.view.customview.sticker.StickerView
import com.obmerix.photocollage.view.drawlib.FreeView

// The views of layout activity_one_frame by id, as the Kotlin Android Extensions plugin gave them.

val Activity.adViewOne: FrameLayout get() = findViewById(R.id.adViewOne)
val Activity.bottomViewFrame: BottomView get() = findViewById(R.id.bottomViewFrame)
val Activity.drawViewFrame: DrawView get() = findViewById(R.id.drawViewFrame)
/**
 * The activity_photo_collage package declares flMain for the same R.id.flMain as a
 * ConstraintLayout. The import decides which type a caller gets, and importing both makes the name
 * ambiguous.
 */
val Activity.flMain: FrameLayout get() = findViewById(R.id.flMain)
val Activity.freeViewFrame: FreeView get() = findViewById(R.id.freeViewFrame)
val Activity.headerFrame: ConstraintLayout get() = findViewById(R.id.headerFrame)
val Activity.ivAdd: ImageView get() = findViewById(R.id.ivAdd)
val Activity.ivBackFrame: ImageView get() = findViewById(R.id.ivBackFrame)
val Activity.ivDoneFrame: ImageView get() = findViewById(R.id.ivDoneFrame)
val Activity.ivFrame: ImageView get() = findViewById(R.id.ivFrame)
val Activity.ivInEditPhoto: ImageView get() = findViewById(R.id.ivInEditPhoto)
val Activity.llBlur: LinearLayout get() = findViewById(R.id.llBlur)
val Activity.photoView: ImageViewTouchFrame get() = findViewById(R.id.photoView)
val Activity.rvListFrameSub: RecyclerView get() = findViewById(R.id.rvListFrameSub)
val Activity.sb_blur: SeekBar get() = findViewById(R.id.sb_blur)
val Activity.txtSaveFrame: TextView get() = findViewById(R.id.txtSaveFrame)
val Activity.txtTitleFrame: TextView get() = findViewById(R.id.txtTitleFrame)
val Activity.viewFilterFrame: FilterView get() = findViewById(R.id.viewFilterFrame)
val Activity.viewStickerFrame: StickerView get() = findViewById(R.id.viewStickerFrame)
