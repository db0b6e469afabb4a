/*
 * Once the collage area has a measured size, this listener stores that size on the activity and
 * centres the area vertically with equal top and bottom margins. It then detaches itself, so the
 * one-time work below cannot run on later layout passes. Next it opens a non-cancelable progress
 * dialog sized to the photo count. It gives the activity one empty bitmap slot per photo and
 * starts a load for each photo. Every load callback shares the same counter, item list and photo
 * list and receives its own index.
 */
package app.collage.layout

import android.app.ProgressDialog
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.constraintlayout.widget.ConstraintLayout
import app.collage.model.FilePathItem
import app.frame.model.BackgroundItem
import app.ui.ids.ViewIds
import com.obmerix.photocollage.view.collage.PhotoCollageActivity
import com.obmerix.photocollage.view.customview.BottomView
import com.mshoaib.photocollage.R
import app.view.BitmapUtils
import kotlin.jvm.internal.Ref

class CollageLayoutListener(
    private val activity: PhotoCollageActivity,
    private val photos: List<FilePathItem>
) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        // Read inside onGlobalLayout because the view has its final size only after layout has
        // run.
        activity.canvasHeight = activity.findViewById<ConstraintLayout>(ViewIds.flMain).height.toFloat()
        activity.canvasWidth = activity.findViewById<ConstraintLayout>(ViewIds.flMain).width.toFloat()

        var topMargin = activity.resources.getDimensionPixelOffset(R.dimen.size_20dp)
        // The 90dp value only reserves space in the free-space sum below and is never applied as a
        // margin.
        val bottomMargin = activity.resources.getDimensionPixelOffset(R.dimen.size_90dp)
        // Center the collage vertically when there is more free space than the default margin
        if (((activity.findViewById<ConstraintLayout>(ViewIds.clRoot).height - activity.findViewById<BottomView>(ViewIds.bottomView).height
                        - activity.findViewById<ConstraintLayout>(ViewIds.header).height
                        - activity.findViewById<ConstraintLayout>(ViewIds.flMain).height - bottomMargin) > topMargin)
        ) {
            // Half of the leftover height goes above the area, for example root 2000, bottom view
            // 200, header 150, area 1000 and reserved 270 leave 380, which is more than a 60 top
            // margin, so the margin becomes 190.
            topMargin = (((activity.findViewById<ConstraintLayout>(ViewIds.clRoot).height - activity.findViewById<BottomView>(ViewIds.bottomView).height
                    - activity.findViewById<ConstraintLayout>(ViewIds.header).height
                    - activity.findViewById<ConstraintLayout>(ViewIds.flMain).height - bottomMargin)
                    / 2))
        }
        val layoutParams =
            activity.findViewById<ConstraintLayout>(ViewIds.flMain).layoutParams as ConstraintLayout.LayoutParams

        layoutParams.apply {
            this.topMargin = topMargin
            // The bottom margin copies the top one, so the area sits midway in the leftover space.
            this.bottomMargin = topMargin
            this.leftMargin = 0
            this.rightMargin = 0
        }


        // Assigning layoutParams back requests a new layout so the margins take effect.
        activity.findViewById<ConstraintLayout>(ViewIds.flMain).layoutParams = layoutParams

        // Without removing the listener, the layout pass triggered by the new margins would fire
        // again and start every load a second time.
        activity.findViewById<ConstraintLayout>(ViewIds.flMain).viewTreeObserver.removeOnGlobalLayoutListener(
            this
        )
        val size = photos.size
        val progressDialog = ProgressDialog(activity)
        activity.loadingDialog = progressDialog
        progressDialog.setMessage(activity.resources.getString(R.string.msg_load_image))
        progressDialog.setProgressStyle(1)
        progressDialog.setCancelable(false)
        progressDialog.max = size
        activity.loadingDialog?.show()
        activity.apply {
            imageCount = 0
        }

        // This mutable counter starts at zero and is the same object in every callback, so all
        // loads report to one count.
        val bitmaps = Ref.IntRef()
        bitmaps.element = 0
        // One null slot is appended per photo, giving callbacks an index to fill; existing entries
        // in photoBitmaps are left as they are.
        activity.apply {
            failedItems.clear()
            (0 until size).forEach { _ ->
                photoBitmaps.add(null)
            }
        }
        val bitmapsList = ArrayList<BackgroundItem>()
        (0 until size).forEach { _ ->
            bitmapsList.add(BackgroundItem())
        }
        for (i2 in 0 until size) {
            activity.updateProgressDialog(bitmaps.element)
            val path = photos[i2].path
            // The target width is the screen width capped at 1080, so 1440 becomes 1080 and 720
            // stays 720.
            BitmapUtils.loadBitmap(
                activity,
                path,
                if (activity.resources.displayMetrics.widthPixels > 1080) 1080 else activity.resources.displayMetrics.widthPixels,
                ImageLoadCallback(activity, bitmaps, i2, bitmapsList, photos, size, true)
            )
        }
    }
}
