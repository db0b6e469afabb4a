/*
 * Runs the same two steps as TemplateSetupRunnable and casts context to PhotoCollageActivity at
 * every use. Type 0 copies flMain's measured size into canvasHeight and canvasWidth. It then
 * passes getTemplateRes() and those sizes to TemplateView.setCollageStyle and calls
 * applyBorderSettings. Type 1 calls onRotateChanged.
 */
package com.obmerix.photocollage.view.collage

import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.ids.ViewIds
import com.obmerix.photocollage.view.customview.collage.TemplateLibView
import com.obmerix.photocollage.view.customview.collage.TemplateView

class TemplateSetupTask(@JvmField val type: Int, @JvmField val context: Any) : Runnable {
    override fun run() {
        when (type) {
            // Order matters here: the canvas fields must hold the new size before setCollageStyle
            // receives them. Converting them back to Int is exact, since they came from Int view
            // sizes. If context is not a PhotoCollageActivity, the first cast throws
            // ClassCastException.
            0 -> {
                (context as PhotoCollageActivity).canvasHeight =
                    (context as PhotoCollageActivity).findViewById<ConstraintLayout>(ViewIds.flMain).height.toFloat()
                (context as PhotoCollageActivity).canvasWidth =
                    (context as PhotoCollageActivity).findViewById<ConstraintLayout>(ViewIds.flMain).width.toFloat()
                (context as PhotoCollageActivity).findViewById<TemplateView>(ViewIds.templateView).setCollageStyle(
                    (context as PhotoCollageActivity).findViewById<TemplateLibView>(ViewIds.templateLibView).getTemplateRes(),
                    (context as PhotoCollageActivity).canvasHeight.toInt(), (context as PhotoCollageActivity).canvasWidth.toInt()
                )
                (context as PhotoCollageActivity).applyBorderSettings()
            }
            // Reapplies the rotateCount already stored on the activity.
            1 -> {
                (context as PhotoCollageActivity).onRotateChanged((context as PhotoCollageActivity).rotateCount)
            }
            // Any other task type is invalid
            else -> throw NullPointerException()
        }
    }
}
