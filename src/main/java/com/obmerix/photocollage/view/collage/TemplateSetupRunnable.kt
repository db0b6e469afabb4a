/*
 * Runs one of two setup steps on the PhotoCollageActivity passed in as context, chosen by type: 0
 * measures the main layout and restyles the template view, and 1 reapplies the rotation.
 */
package com.obmerix.photocollage.view.collage

import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.ids.ViewIds
import com.obmerix.photocollage.view.customview.collage.TemplateLibView
import com.obmerix.photocollage.view.customview.collage.TemplateView

class TemplateSetupRunnable(@JvmField val type: Int, @JvmField val context: Any) : Runnable {
    override fun run() {
        when (type) {
            // canvasHeight and canvasWidth are set first because setCollageStyle below reads them
            // back. Before flMain is laid out, its height and width are 0, so 0 would reach
            // setCollageStyle.
            0 -> {
                (context as PhotoCollageActivity).canvasHeight = context.findViewById<ConstraintLayout>(
                    ViewIds.flMain
                ).height.toFloat()
                (context as PhotoCollageActivity).canvasWidth = context.findViewById<ConstraintLayout>(
                    ViewIds.flMain
                ).width.toFloat()
                context.findViewById<TemplateView>(ViewIds.templateView).setCollageStyle(
                    context.findViewById<TemplateLibView>(ViewIds.templateLibView).templateRes,
                    context.canvasHeight.toInt(), context.canvasWidth.toInt()
                )
                context.applyBorderSettings()
            }
            // The cast smart-casts context, so rotateCount is read from the activity.
            1 -> (context as PhotoCollageActivity).onRotateChanged(context.rotateCount)
            // Any other task type is invalid
            else -> throw NullPointerException()
        }
    }
}
