/*
 * An AppBarLayout that inflates the border panel into itself and attaches a listener object, built
 * with this view, to each of its four SeekBars. Both constructors run setupViews, so the bars and
 * their listeners exist as soon as the view is built. The getters read the bars' current progress
 * on demand. changeListener holds the BorderChangeListener set by the owner and stays null until
 * setOnChangeBorderListener is called.
 */
package com.obmerix.photocollage.view.customview.collage

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.SeekBar
import com.google.android.material.appbar.AppBarLayout
import com.mshoaib.photocollage.R
import app.ui.ids.ViewIds
import app.view.border.BorderOpacityListener
import app.view.border.BorderRotationListener
import app.view.border.BorderSpacingListener
import app.view.border.BorderWidthListener
import app.view.border.NoOpClickListener

class BorderLibView : AppBarLayout {
    var inflatedView: View? = null
    @JvmField
    var changeListener: BorderChangeListener?=null

    constructor(context: Context) : super(context) {
        setupViews()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        setupViews()
    }

    fun setupViews() {
        val inflater =
            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // When inflate gets a root and attachToRoot is true, it returns the root itself. So
        // inflatedView is this view, and the two lines below set this view's enabled state and
        // give it a no-op click listener.
        inflatedView = inflater.inflate(R.layout.border_lib_view, this, true)
        inflatedView?.isEnabled = true
        inflatedView?.setOnClickListener(NoOpClickListener.instance)
        // Note the pairings when tracing a change: sbOuter goes to BorderSpacingListener, sbInner
        // to BorderWidthListener, and sbConner to BorderOpacityListener.
        val busbOuter = findViewById<SeekBar>(ViewIds.sbOuter)
        busbOuter.setOnSeekBarChangeListener(BorderSpacingListener(this))
        val busbInner = findViewById<SeekBar>(ViewIds.sbInner)
        busbInner.setOnSeekBarChangeListener(BorderWidthListener(this))
        val busbConner = findViewById<SeekBar>(ViewIds.sbConner)
        busbConner.setOnSeekBarChangeListener(BorderOpacityListener(this))
        val busbRotate = findViewById<SeekBar>(ViewIds.sbRotate)
        busbRotate.setOnSeekBarChangeListener(BorderRotationListener(this))
    }

    /**
     * Each getter looks up its bar on every call, so it returns the bar's position at that moment.
     * The range is whatever max the layout gives the bar.
     */
    fun getCorner(): Int {
        val seekBar = findViewById<SeekBar>(ViewIds.sbConner)

        return seekBar.progress
    }

    fun getInner(): Int {
        val seekBar = findViewById<SeekBar>(ViewIds.sbInner)

        return seekBar.progress
    }

    fun getOuter(): Float {
        val seekBar: SeekBar = findViewById<SeekBar>(ViewIds.sbOuter)
        return seekBar.progress.toFloat()
    }

    fun getRotate(): Int {
        val seekBar = findViewById<SeekBar>(ViewIds.sbRotate)
        return seekBar.progress
    }

    interface BorderChangeListener {
        fun onCornerChanged(i: Int)
        fun onOuterChanged(i: Int)
        fun onInnerChanged(i: Int)
        fun onRotateChanged(i: Int)
    }

    fun setOnChangeBorderListener(onChangeBorderListener: BorderChangeListener) {
        changeListener = onChangeBorderListener
    }
}
