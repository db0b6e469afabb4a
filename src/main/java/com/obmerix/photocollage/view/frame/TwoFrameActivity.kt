/*
 * Hosts the editor screen for frames that hold two photos. A frame list and position arrive in the
 * launching intent, and initViews filters that list down to two-photo frames and loads the chosen
 * template. Touching a slot sets selectedPhoto and currentPhotoView, which all per-photo tools
 * then read. Bottom-menu choices in onItemSelected either change the selected slot in place
 * (flip), open a panel (filter, blur, sticker, draw) or start another activity. Those activities'
 * results come back through onActivityResult, keyed by the request codes in the companion object,
 * and bitmaps are passed to and from Beauty and Effect through the MyApplication singleton. Tools
 * that act on one photo need a loaded bitmap in either slot and a touched slot first.
 */
package com.obmerix.photocollage.view.frame

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.Uri
import android.os.AsyncTask
import android.os.Handler
import android.provider.MediaStore
import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.obmerix.photocollage.MyApplication
import com.obmerix.photocollage.model.IFrame
import com.obmerix.photocollage.view.BeautyActivity
import com.obmerix.photocollage.view.EffectActivity
import com.obmerix.photocollage.view.base.BaseActivity
import com.obmerix.photocollage.view.customview.BottomView
import com.obmerix.photocollage.view.customview.ImageViewTouchFrame
import com.obmerix.photocollage.view.customview.draw.DrawView
import com.obmerix.photocollage.view.customview.filter.FilterView
import com.obmerix.photocollage.view.customview.sticker.StickerView
import com.obmerix.photocollage.view.customview.sticker.StickerViewEdit
import com.obmerix.photocollage.view.customview.sticker.TextStickerViewEdit
import com.obmerix.photocollage.view.drawlib.FreeView
import com.obmerix.photocollage.view.pick.PickPhotoActivity
import com.obmerix.photocollage.view.splash.SplashActivity
import com.obmerix.photocollage.view.text.TextActivity
import com.mshoaib.photocollage.R
import app.ui.ids.ViewIds
import app.collage.online.category.TempFrameAdapter
import app.frame.listener.TwoFrameSeekListener
import app.frame.listener.TwoFrameStickerListener
import app.frame.listener.TwoFrameFilterRunnable
import app.frame.listener.TwoFrameFinishListener
import app.frame.listener.TwoFrameDismissListener
import app.frame.listener.TwoFrameThumbnailLoader
import app.frame.model.FrameDatabase
import app.frame.model.ItemSticker
import app.frame.model.TextItem
import app.frame.model.ViewBitmapPair
import app.frame.model.BottomViewItem
import app.frame.model.BrushItem
import app.filter.FilterItem
import app.filter.FilterFactory
import app.frame.util.BitmapLoader
import app.frame.util.EffectRenderer
import app.frame.util.BitmapLoadCallback
import app.animation.BitmapDrawable
import app.effect.SaveImageTask
import app.view.BitmapUtils
import androidx.core.graphics.drawable.toBitmap
import app.frame.listener.TwoFrameClickListener
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGaussianBlurFilter
import java.io.File
import java.io.FileOutputStream
import java.net.URL
import java.util.ArrayList

/**
 * Implements the listener interfaces of the bottom menu, draw panel, sticker panel, filter panel
 * and touch frames, so every panel calls back into this activity, and all of them share
 * selectedPhoto and currentPhotoView.
 */
class TwoFrameActivity : BaseActivity(), BottomView.OnItemSelectedListener, DrawView.DrawListener, StickerView.StickerListener, FilterView.Listener, ImageViewTouchFrame.TouchFrameListener {
    override fun getLayoutId(): Int = R.layout.activity_two_frame
    /**
     * Height of flMainTwo in pixels, read once after the first layout pass and passed to each new
     * sticker and text sticker through setHeight; it stays 0 until that pass runs.
     */
    @JvmField var layoutHeight = 0f
    var framePosition = 0
    /**
     * 0 means no slot is selected, 1 means photoView1 and 2 means photoView2. onPhotoSelected sets
     * it, resetSelectedPhoto clears it, and the menu checks it before any per-photo tool runs.
     */
    @JvmField var selectedPhoto = 0
    /**
     * thumbUrl, tempUrl and frameNumber are copied from the chosen frame in initViews and read by
     * DownloadFrameTask and saveFrameImage.
     */
    @JvmField var thumbUrl: String? = null
    var tempUrl: String? = null
    var frameNumber = 0

    /**
     * True from the draw menu item until onBackPressed, which uses it to know that saved paths
     * must be restored.
     */
    @JvmField var drawMode = false
    /**
     * Read from the intent; DownloadFrameTask only downloads when it is true, and the frame
     * adapter also receives it.
     */
    var isOnline = false
    var frameAdapter: TempFrameAdapter? = null
    @JvmField var frameLoader: FrameDatabase? = null

    /**
     * The text sticker currently in edit. A newly added text sticker takes this place, and the
     * previous one is taken out of edit first.
     */
    @JvmField var textSticker: TextStickerViewEdit? = null
    /**
     * The image sticker currently in edit. It is replaced when a sticker is added or tapped, so at
     * most one image sticker shows edit handles.
     */
    @JvmField var stickerView: StickerViewEdit? = null
    var itemText: TextItem? = null
    /**
     * The slot that renderEditedPhoto and the flip tools act on. A photo pick result and
     * onPhotoSelected both set it.
     */
    @JvmField var currentPhotoView: ImageViewTouchFrame? = null
    /**
     * Cancelled in onDestroy when set; it is assigned outside the code shown in this class.
     */
    @JvmField var saveTask: SaveImageTask? = null
    /**
     * The full frame list from the intent; framePosition indexes this list, not twoFrames.
     */
    var frames = ArrayList<IFrame>()
    /**
     * The filtered list shown in the frame recycler; it is rebuilt in initViews.
     */
    @JvmField var twoFrames = ArrayList<IFrame>()

    override fun initViews() {
        // Places the inherited adView into the ad container of this layout.
        findViewById<FrameLayout>(ViewIds.adViewTwo).addView(adView)

        // The height of flMainTwo is only known after layout. The listener reads it on the first
        // global layout and then removes itself, so later layouts do not overwrite layoutHeight.
        findViewById<FrameLayout>(ViewIds.flMainTwo).viewTreeObserver
            .addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    layoutHeight = findViewById<FrameLayout>(ViewIds.flMainTwo).height.toFloat()
                    findViewById<FrameLayout>(ViewIds.flMainTwo).viewTreeObserver.removeOnGlobalLayoutListener(this)
                }
            })

        // A missing intent skips this block, leaving framePosition at 0 and frames as the empty
        // list; the index reads below then run on that empty list.
        if (intent != null) {
            framePosition = intent.getIntExtra("frame_position", 0)
            isOnline = intent.getBooleanExtra("is_online", false)
            frames = intent.getParcelableArrayListExtra("list_frame")
            thumbUrl = frames[framePosition].thumb
            tempUrl = frames[framePosition].temp
            frameNumber = frames[framePosition].numberFrame
        }
        frameLoader = FrameDatabase(this)
        // Keeps only two-photo frames: those whose thumb file name starts with "two_" or whose
        // numberFrame is 2. Each copy is rebuilt with numberFrame forced to 2.
        twoFrames = ArrayList()
        // Index in twoFrames that the adapter should mark as selected. It is taken before the add,
        // so it is the index the frame at framePosition gets if it qualifies. Example: frames
        // A(one_), B(two_), C(two_) with framePosition 2: B is added at 0, then at i=2 selected
        // becomes 1 and C is added at 1.
        var selected = 0
        for (i in frames.indices) {
            if (i == framePosition) selected = twoFrames.size
            if (File(frames[i].thumb).name.startsWith("two_") || frames[i].numberFrame == 2) {
                twoFrames.add(
                    IFrame(
                        frames[i].thumb,
                        frames[i].temp, 2
                    )
                )
            }
        }
        // The template image comes from the temp path of the entry in the full list, not from
        // twoFrames.
        Glide.with(this).asBitmap().load(frames[framePosition].temp).into(findViewById<ImageView>(ViewIds.ivFrameTwo))
        // The adapter gets the filtered list, the preselected index from the loop above, a
        // thumbnail loader bound to this activity, and the online flag.
        frameAdapter = TempFrameAdapter(this, twoFrames, selected, TwoFrameThumbnailLoader(this), isOnline)
        findViewById<RecyclerView>(ViewIds.rvListFrameSubTwo).adapter = frameAdapter

        // Both photo slots report touches to this activity as their TouchFrameListener.
        findViewById<ImageViewTouchFrame>(ViewIds.photoView1).setTouchFrameListener(this)
        findViewById<ImageViewTouchFrame>(ViewIds.photoView2).setTouchFrameListener(this)

        // One TwoFrameClickListener class serves several views, and the integer tells it which one
        // was clicked: 0 ivAdd1, 1 ivAdd2, 2 flMainTwo, 3 done, 4 back, 5 save.
        findViewById<ImageView>(ViewIds.ivAdd1).setOnClickListener(
            TwoFrameClickListener(
                0,
                this
            )
        )
        findViewById<ImageView>(ViewIds.ivAdd2)
            .setOnClickListener(TwoFrameClickListener(1, this))
        findViewById<FrameLayout>(ViewIds.flMainTwo)
            .setOnClickListener(TwoFrameClickListener(2, this))
        findViewById<ImageView>(ViewIds.ivDoneFrameTwo)
            .setOnClickListener(TwoFrameClickListener(3, this))
        findViewById<ImageView>(ViewIds.ivBackFrameTwo)
            .setOnClickListener(TwoFrameClickListener(4, this))
        // Blur slider changes go to TwoFrameSeekListener, which holds this activity.
        findViewById<SeekBar>(ViewIds.sb_blur).setOnSeekBarChangeListener(TwoFrameSeekListener(this))
        findViewById<TextView>(ViewIds.txtSaveFrameTwo)
            .setOnClickListener(TwoFrameClickListener(5, this))
        // Registers this activity with the bottom menu and the draw, sticker and filter panels;
        // their callbacks are the override methods below.
        findViewById<BottomView>(ViewIds.bottomViewFrameTwo).setListener(this)
        findViewById<DrawView>(ViewIds.drawViewFrameTwo).setListener(this)
        findViewById<StickerView>(ViewIds.viewStickerFrameTwo).setListener(this)
        findViewById<FilterView>(ViewIds.viewFilterFrameTwo).setListener(this)
    }

    /**
     * Reapplies the selected slot's stored filter and the current blur slider value to that slot's
     * bmpFilter, then shows the result. It runs after an Effect or Beauty result has replaced
     * bmpFilter, so the filter the user chose carries over onto the new image.
     */
    fun renderEditedPhoto() {
        val renderer = EffectRenderer(this)
        renderer.setInputBitmap(currentPhotoView?.bmpFilter)

        // Filter group: the selected filter first, then the blur pass
        val chain = GPUImageFilterGroup(null)
        // Null when the slot has no filterModel or the model has no style; both cases fall back to
        // GPUImageFilter() below.
        val type = currentPhotoView?.filterModel?.style
        val mainEffect = if (type != null) FilterFactory.createFilter(this, type) else null
        // If the slot has no filter style, or the factory returns nothing, GPUImageFilter() takes the main
        // slot. The chain always has exactly two entries.
        val finalEffect = mainEffect ?: GPUImageFilter()
        chain.addFilter(finalEffect)
        // FilterBuilder wraps the filter so its strength can be set; only adjustable filters take
        // the slot's startSize as their value.
        val mainRequest = FilterFactory.FilterBuilder(finalEffect)
        if (mainRequest.isAdjustable()) {
            currentPhotoView?.filterModel?.let { mainRequest.setValue(it.startSize) }
        }
        // The blur entry is only built when the seek bar is above 0. At 0 a GPUImageFilter() stands in its
        // place, so the order stays main first, blur second.
        val blurPreviewFilter = if (findViewById<SeekBar>(ViewIds.sb_blur).progress > 0) GPUImageGaussianBlurFilter(0f) else GPUImageFilter()
        chain.addFilter(blurPreviewFilter)
        val blurPreviewRequest = FilterFactory.FilterBuilder(blurPreviewFilter)
        if (blurPreviewRequest.isAdjustable()) {
            // The slider progress is handed to the builder as the blur value; the 0f passed to the
            // blur constructor is only a starting radius.
            blurPreviewRequest.setValue(findViewById<SeekBar>(ViewIds.sb_blur).progress)
        }
        renderer.setFilter(chain)
        // Handler() binds to the looper of the calling thread, here the UI thread, so the render
        // runs after the current callback returns. The renderer is released inside the runnable
        // once the bitmap has been fetched.
        val handler = Handler()
        handler.post(object : Runnable {
            override fun run() {
                val renderedBitmap = renderer.getFilteredBitmap()
                // currentPhotoView is read when the runnable runs, not when it was posted, so the
                // result goes to whatever slot is current at that moment.
                if (currentPhotoView != null) {
                    currentPhotoView!!.setImageBitmapKeepstate(renderedBitmap)
                    currentPhotoView!!.invalidate()
                }
                renderer.release()
            }
        })
    }

    /**
     * Background job that downloads an online frame's thumbnail and template, saves both as PNG
     * files under one shared id, and records thumbUrl in the FrameDatabase. It always returns
     * null.
     */
    inner class DownloadFrameTask : AsyncTask<String, Any, Any>() {
        override fun doInBackground(vararg params: String): Any? {
            // Connectivity counts as present when the mobile network is connected, or else when
            // Wi-Fi is connected. If the check throws, the flag stays false and the task returns
            // without downloading.
            var hasConnectivity = false
            try {
                val cm = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                val mobileInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE)
                if (mobileInfo == null || mobileInfo.state != NetworkInfo.State.CONNECTED) {
                    val wifiInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI)
                    if (wifiInfo != null && wifiInfo.state == NetworkInfo.State.CONNECTED) {
                        hasConnectivity = true
                    }
                } else {
                    hasConnectivity = true
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
            // An offline frame is already stored; only an online one is downloaded.
            if (!hasConnectivity || !isOnline) return null
            try {
                val thumbU = URL(thumbUrl)
                val tempU = URL(tempUrl)
                val thumbC = thumbU.openConnection()
                // Only the connect timeout is set, at 1500 ms per connection; reading the streams
                // has no timeout set here.
                thumbC.connectTimeout = 1500
                val tempC = tempU.openConnection()
                tempC.connectTimeout = 1500
                // Each stream is closed once it is decoded; data that is no image fails
                // saveFrameImage's non-null Bitmap and is caught below.
                val thumbBmp = thumbC.getInputStream().use { BitmapFactory.decodeStream(it) }
                val tempBmp = tempC.getInputStream().use { BitmapFactory.decodeStream(it) }
                // One timestamp id for both files, so the thumbnail and the template get the same
                // file name in two directories.
                val id = System.currentTimeMillis()
                // tar 1 writes into the thumbnail directory and tar 2 into the template directory;
                // frameNumber picks the file name prefix.
                saveFrameImage(thumbBmp, id, 1, frameNumber)
                saveFrameImage(tempBmp, id, 2, frameNumber)
                frameLoader?.let { it.addThumbnail(thumbUrl) }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return null
        }
    }

    /**
     * selectedPhoto 1 requests the left slot; any other value, including 2, requests the right
     * slot. onActivityResult routes the picked path to the slot that matches the code.
     */
    fun openPhotoPicker() {
        val requestCode: Int = if (selectedPhoto == 1) CODE_PHOTO_LEFT else CODE_PHOTO_RIGHT
        val intent = Intent(this, PickPhotoActivity::class.java)
        // The picker receives a type_photo extra of 300; how it uses that value is decided inside
        // PickPhotoActivity.
        intent.putExtra("type_photo", 300)
        startActivityForResult(intent, requestCode)
    }

    /**
     * Clears the slot selection and hides both edit markers, so per-photo tools show the
     * require_touch message until a slot is touched again.
     */
    fun resetSelectedPhoto() {
        selectedPhoto = 0
        findViewById<ImageView>(ViewIds.ivInEditPhoto1).visibility = View.GONE
        findViewById<ImageView>(ViewIds.ivInEditPhoto2).visibility = View.GONE
    }

    /**
     * Shows only the marker of the selected slot; with selectedPhoto 0 both markers are hidden.
     */
    fun updateEditIndicators() {
        findViewById<ImageView>(ViewIds.ivInEditPhoto1).visibility =
            if (selectedPhoto == 1) View.VISIBLE else View.GONE
        findViewById<ImageView>(ViewIds.ivInEditPhoto2).visibility =
            if (selectedPhoto == 2) View.VISIBLE else View.GONE
    }

    /**
     * Removes edit handles from the active image sticker and text sticker. It runs before every
     * menu action and on each slot touch, and the companion object makes it callable from outside
     * the class.
     */
    fun clearEditState() {
        if (stickerView != null) {
            stickerView!!.setInEdit(false)
        }
        if (textSticker != null) {
            textSticker!!.setInEdit(false)
        }
    }

    /**
     * Draws flMainTwo with everything inside it (photos, template, stickers, text, drawing) into a
     * new ARGB_8888 bitmap of the view's size. Bitmap.createBitmap throws when the width or height
     * is 0, so this must run after layout.
     */
    fun createFrameBitmap(): Bitmap {
        val width = findViewById<FrameLayout>(ViewIds.flMainTwo).width
        val bitmap = Bitmap.createBitmap(width, findViewById<FrameLayout>(ViewIds.flMainTwo).height, Bitmap.Config.ARGB_8888)
        findViewById<FrameLayout>(ViewIds.flMainTwo).draw(Canvas(bitmap))
        return bitmap
    }

    /**
     * Dispatches on the resource id of the tapped item. Per-photo tools first need a bitmap in
     * either slot (otherwise require_image) and then a selected slot (otherwise require_touch).
     * Draw, sticker and text clear the slot selection first and only need some bitmap.
     * clearSelection un-highlights the menu whenever a tool does not stay open.
     */
    override fun onItemSelected(item: BottomViewItem) {
        clearEditState()
        when (item.resourceID) {
            R.drawable.ic_frame -> {
                resetSelectedPhoto()
                findViewById<StickerView>(ViewIds.viewStickerFrameTwo).visibility = View.GONE
                findViewById<LinearLayout>(ViewIds.llBlur).visibility = View.GONE
                findViewById<RecyclerView>(ViewIds.rvListFrameSubTwo).visibility = View.VISIBLE
            }
            // Changing the image needs only a selected slot, not a loaded bitmap, so an empty but
            // touched slot can be filled this way.
            R.drawable.ic_image_frame -> if (selectedPhoto != 0) {
                updateEditIndicators()
                findViewById<RecyclerView>(ViewIds.rvListFrameSubTwo).visibility = View.GONE
                findViewById<StickerView>(ViewIds.viewStickerFrameTwo).visibility = View.GONE
                findViewById<BottomView>(ViewIds.bottomViewFrameTwo).clearSelection()
                openPhotoPicker()
            } else Toast.makeText(this, getString(R.string.change_image), Toast.LENGTH_SHORT).show()
            // Vertical flip of the selected slot. Both the shown bitmap and bmpFilter are flipped,
            // so a later renderEditedPhoto, which starts from bmpFilter, keeps the flip;
            // currentBitmap is left as it is.
            R.drawable.ic_vertical_frame -> if (findViewById<ImageViewTouchFrame>(ViewIds.photoView1).currentBitmap != null
                || findViewById<ImageViewTouchFrame>(ViewIds.photoView2).currentBitmap != null) {
                if (selectedPhoto != 0) {
                    updateEditIndicators()
                    findViewById<StickerView>(ViewIds.viewStickerFrameTwo).visibility = View.GONE
                    findViewById<FilterView>(ViewIds.viewFilterFrameTwo).visibility = View.GONE
                    findViewById<RecyclerView>(ViewIds.rvListFrameSubTwo).visibility = View.GONE
                    findViewById<LinearLayout>(ViewIds.llBlur).visibility = View.GONE
                    if (currentPhotoView != null) {
                        // The drawable is cast to the imported BitmapDrawable type to reach its
                        // bitmap; a drawable of another type makes the cast throw.
                        val drawable = currentPhotoView!!.drawable as BitmapDrawable
                        currentPhotoView!!.setImageBitmapKeepstate(BitmapUtils.flipVertical(drawable.bitmap))
                    }
                    if (currentPhotoView != null) {
                        currentPhotoView!!.bmpFilter = BitmapUtils.flipVertical(currentPhotoView!!.bmpFilter)
                    }
                } else {
                    findViewById<BottomView>(ViewIds.bottomViewFrameTwo).clearSelection()
                    Toast.makeText(this, getString(R.string.require_touch), Toast.LENGTH_SHORT).show()
                }
            } else {
                findViewById<BottomView>(ViewIds.bottomViewFrameTwo).clearSelection()
                Toast.makeText(this, getString(R.string.require_image), Toast.LENGTH_SHORT).show()
            }
            // Horizontal flip. It follows the vertical case step for step, flipping both the shown
            // bitmap and bmpFilter with flipHorizontal.
            R.drawable.ic_horizontal_frame -> if (findViewById<ImageViewTouchFrame>(ViewIds.photoView1).currentBitmap != null
                || findViewById<ImageViewTouchFrame>(ViewIds.photoView2).currentBitmap != null) {
                if (selectedPhoto != 0) {
                    updateEditIndicators()
                    findViewById<StickerView>(ViewIds.viewStickerFrameTwo).visibility = View.GONE
                    findViewById<FilterView>(ViewIds.viewFilterFrameTwo).visibility = View.GONE
                    findViewById<RecyclerView>(ViewIds.rvListFrameSubTwo).visibility = View.GONE
                    findViewById<LinearLayout>(ViewIds.llBlur).visibility = View.GONE
                    if (currentPhotoView != null) {
                        val drawable = currentPhotoView!!.drawable as BitmapDrawable
                        currentPhotoView!!.setImageBitmapKeepstate(BitmapUtils.flipHorizontal(drawable.bitmap))
                    }
                    if (currentPhotoView != null) {
                        currentPhotoView!!.bmpFilter = BitmapUtils.flipHorizontal(currentPhotoView!!.bmpFilter)
                    }
                } else {
                    findViewById<BottomView>(ViewIds.bottomViewFrameTwo).clearSelection()
                    Toast.makeText(this, getString(R.string.require_touch), Toast.LENGTH_SHORT).show()
                }
            } else {
                findViewById<BottomView>(ViewIds.bottomViewFrameTwo).clearSelection()
                Toast.makeText(this, getString(R.string.require_image), Toast.LENGTH_SHORT).show()
            }
            // Enters draw mode. FreeView clears its paths and moves above the photos, the header,
            // menu, ad and other panels are hidden, and the draw panel and done button are shown.
            // onBackPressed undoes this and calls restoreSavedPaths.
            R.drawable.ic_draw -> {
                resetSelectedPhoto()
                if (findViewById<ImageViewTouchFrame>(ViewIds.photoView1).currentBitmap != null
                        || findViewById<ImageViewTouchFrame>(ViewIds.photoView2).currentBitmap != null) {
                    drawMode = true
                    findViewById<FreeView>(ViewIds.freeViewFrameTwo).setDrawMode(true)
                    findViewById<FreeView>(ViewIds.freeViewFrameTwo).resetPaths()
                    findViewById<FreeView>(ViewIds.freeViewFrameTwo).bringToFront()
                    findViewById<TextView>(ViewIds.txtSaveFrameTwo).visibility = View.GONE
                    findViewById<RecyclerView>(ViewIds.rvListFrameSubTwo).visibility = View.GONE
                    // INVISIBLE rather than GONE keeps the menu's space in the layout while it is
                    // hidden.
                    findViewById<BottomView>(ViewIds.bottomViewFrameTwo).visibility = View.INVISIBLE
                    findViewById<StickerView>(ViewIds.viewStickerFrameTwo).visibility = View.GONE
                    findViewById<FrameLayout>(ViewIds.adViewTwo).visibility = View.GONE
                    findViewById<LinearLayout>(ViewIds.llBlur).visibility = View.GONE
                    findViewById<TextView>(ViewIds.txtTitleFrameTwo).text = getString(R.string.action_draw)
                    findViewById<ImageView>(ViewIds.ivDoneFrameTwo).visibility = View.VISIBLE
                    findViewById<DrawView>(ViewIds.drawViewFrameTwo).visibility = View.VISIBLE
                } else {
                    findViewById<BottomView>(ViewIds.bottomViewFrameTwo).clearSelection()
                    Toast.makeText(this, getString(R.string.require_image), Toast.LENGTH_SHORT).show()
                }
            }
            // Opens the sticker panel in place of the bottom menu; onCloseClicked or back restores
            // the menu.
            R.drawable.ic_sticker -> {
                resetSelectedPhoto()
                if (findViewById<ImageViewTouchFrame>(ViewIds.photoView1).currentBitmap != null
                    || findViewById<ImageViewTouchFrame>(ViewIds.photoView2).currentBitmap != null) {
                    findViewById<RecyclerView>(ViewIds.rvListFrameSubTwo).visibility = View.GONE
                    findViewById<LinearLayout>(ViewIds.llBlur).visibility = View.GONE
                    findViewById<BottomView>(ViewIds.bottomViewFrameTwo).visibility = View.INVISIBLE
                    findViewById<StickerView>(ViewIds.viewStickerFrameTwo).visibility = View.VISIBLE
                } else {
                    findViewById<BottomView>(ViewIds.bottomViewFrameTwo).clearSelection()
                    Toast.makeText(this, getString(R.string.require_image), Toast.LENGTH_SHORT).show()
                }
            }
            // Opens TextActivity for a new text with IS_EDIT false; the finished text comes back
            // under CODE_ADD_TEXT.
            R.drawable.ic_text -> {
                resetSelectedPhoto()
                if (findViewById<ImageViewTouchFrame>(ViewIds.photoView1).currentBitmap != null
                        || findViewById<ImageViewTouchFrame>(ViewIds.photoView2).currentBitmap != null) {
                    findViewById<RecyclerView>(ViewIds.rvListFrameSubTwo).visibility = View.GONE
                    findViewById<StickerView>(ViewIds.viewStickerFrameTwo).visibility = View.GONE
                    findViewById<LinearLayout>(ViewIds.llBlur).visibility = View.GONE
                    val intent = Intent(this, TextActivity::class.java)
                    intent.putExtra("IS_EDIT", false)
                    startActivityForResult(intent, CODE_ADD_TEXT)
                    findViewById<BottomView>(ViewIds.bottomViewFrameTwo).clearSelection()
                } else {
                    findViewById<BottomView>(ViewIds.bottomViewFrameTwo).clearSelection()
                    Toast.makeText(this, getString(R.string.require_image), Toast.LENGTH_SHORT).show()
                }
            }
            // Beauty edits the selected slot's currentBitmap. It is handed over through
            // MyApplication.bitmap, and the CODE_BEAUTY result reads the edited image back from
            // the same field.
            R.drawable.ic_beauty -> if (findViewById<ImageViewTouchFrame>(ViewIds.photoView1).currentBitmap != null
                || findViewById<ImageViewTouchFrame>(ViewIds.photoView2).currentBitmap != null) {
                if (selectedPhoto != 0) {
                    updateEditIndicators()
                    findViewById<StickerView>(ViewIds.viewStickerFrameTwo).visibility = View.GONE
                    findViewById<LinearLayout>(ViewIds.llBlur).visibility = View.GONE
                    findViewById<BottomView>(ViewIds.bottomViewFrameTwo).clearSelection()

                    if (selectedPhoto == 1) {
                        MyApplication.getInstance().bitmap = findViewById<ImageViewTouchFrame>(ViewIds.photoView1)
                            ?.currentBitmap
                    } else if (selectedPhoto == 2) {
                        MyApplication.getInstance().bitmap = findViewById<ImageViewTouchFrame>(ViewIds.photoView2)
                            ?.currentBitmap
                    }
                    startActivityForResult(
                        Intent(this, BeautyActivity::class.java),
                        CODE_BEAUTY
                    )
                } else {
                    findViewById<BottomView>(ViewIds.bottomViewFrameTwo).clearSelection()
                    Toast.makeText(this, getString(R.string.require_touch), Toast.LENGTH_SHORT).show()
                }
            } else {
                findViewById<BottomView>(ViewIds.bottomViewFrameTwo).clearSelection()
                Toast.makeText(this, getString(R.string.require_image), Toast.LENGTH_SHORT).show()
            }
            // Opens the filter panel for the selected slot. Before that, the slot's filterModel is
            // updated from its currentProgress and filterType, so the panel opens on the slot's
            // current settings. A slot with no filterModel passes null to setSelectedFilter.
            R.drawable.ic_filter -> if (findViewById<ImageViewTouchFrame>(ViewIds.photoView1).currentBitmap != null
                || findViewById<ImageViewTouchFrame>(ViewIds.photoView2).currentBitmap != null) {
                if (selectedPhoto != 0) {
                    updateEditIndicators()
                    findViewById<RecyclerView>(ViewIds.rvListFrameSubTwo).visibility = View.GONE
                    findViewById<BottomView>(ViewIds.bottomViewFrameTwo).visibility = View.INVISIBLE
                    findViewById<StickerView>(ViewIds.viewStickerFrameTwo).visibility = View.GONE
                    findViewById<LinearLayout>(ViewIds.llBlur).visibility = View.GONE
                    findViewById<FilterView>(ViewIds.viewFilterFrameTwo).visibility = View.VISIBLE

                    if (selectedPhoto == 1) {
                        if (findViewById<ImageViewTouchFrame>(ViewIds.photoView1)?.filterModel != null) {
                            findViewById<ImageViewTouchFrame>(ViewIds.photoView1)
                                .filterModel!!.startSize = findViewById<ImageViewTouchFrame>(ViewIds.photoView1).currentProgress
                            findViewById<ImageViewTouchFrame>(ViewIds.photoView1)
                                .filterModel!!.style = findViewById<ImageViewTouchFrame>(ViewIds.photoView1).filterType
                        }
                        findViewById<FilterView>(ViewIds.viewFilterFrameTwo)
                            .setSelectedFilter(findViewById<ImageViewTouchFrame>(ViewIds.photoView1).filterModel)
                    } else if (selectedPhoto == 2) {
                        if (findViewById<ImageViewTouchFrame>(ViewIds.photoView2)?.filterModel != null) {
                            findViewById<ImageViewTouchFrame>(ViewIds.photoView2)
                                .filterModel!!.startSize = findViewById<ImageViewTouchFrame>(ViewIds.photoView2).currentProgress
                            findViewById<ImageViewTouchFrame>(ViewIds.photoView2)
                                .filterModel!!.style = findViewById<ImageViewTouchFrame>(ViewIds.photoView2).filterType
                        }
                        findViewById<FilterView>(ViewIds.viewFilterFrameTwo)
                            .setSelectedFilter(findViewById<ImageViewTouchFrame>(ViewIds.photoView2).filterModel)
                    }
                } else {
                    findViewById<BottomView>(ViewIds.bottomViewFrameTwo).clearSelection()
                    Toast.makeText(this, getString(R.string.require_touch), Toast.LENGTH_SHORT).show()
                }
            } else {
                findViewById<BottomView>(ViewIds.bottomViewFrameTwo).clearSelection()
                Toast.makeText(this, getString(R.string.require_image), Toast.LENGTH_SHORT).show()
            }
            // Effect follows the beauty flow: the selected slot's currentBitmap goes out through
            // MyApplication.bitmap and returns under CODE_EFFECT.
            R.drawable.ic_effect -> {
                if (findViewById<ImageViewTouchFrame>(ViewIds.photoView1).currentBitmap != null
                        || findViewById<ImageViewTouchFrame>(ViewIds.photoView2).currentBitmap != null) {
                    if (selectedPhoto != 0) {
                        updateEditIndicators()
                        findViewById<StickerView>(ViewIds.viewStickerFrameTwo).visibility = View.GONE
                        findViewById<LinearLayout>(ViewIds.llBlur).visibility = View.GONE
                        findViewById<BottomView>(ViewIds.bottomViewFrameTwo).clearSelection()
                        if (selectedPhoto == 1) {
                            MyApplication.getInstance().bitmap = findViewById<ImageViewTouchFrame>(ViewIds.photoView1)
                                ?.currentBitmap
                        } else if (selectedPhoto == 2) {
                            MyApplication.getInstance().bitmap = findViewById<ImageViewTouchFrame>(ViewIds.photoView2)
                                ?.currentBitmap
                        }
                        startActivityForResult(
                            Intent(this, EffectActivity::class.java),
                            CODE_EFFECT
                        )
                    } else {
                        findViewById<BottomView>(ViewIds.bottomViewFrameTwo).clearSelection()
                        Toast.makeText(this, getString(R.string.require_touch), Toast.LENGTH_SHORT).show()
                    }
                } else {
                    findViewById<BottomView>(ViewIds.bottomViewFrameTwo).clearSelection()
                    Toast.makeText(this, getString(R.string.require_image), Toast.LENGTH_SHORT).show()
                }
            }
            // Shows the blur slider for the selected slot. onPhotoSelected has already set the
            // slider to that slot's progressBlur.
            R.drawable.ic_blur -> {
                if (findViewById<ImageViewTouchFrame>(ViewIds.photoView1).currentBitmap != null
                        || findViewById<ImageViewTouchFrame>(ViewIds.photoView2).currentBitmap != null) {
                    if (selectedPhoto != 0) {
                        updateEditIndicators()
                        findViewById<StickerView>(ViewIds.viewStickerFrameTwo).visibility = View.GONE
                        findViewById<RecyclerView>(ViewIds.rvListFrameSubTwo).visibility = View.GONE
                        findViewById<StickerView>(ViewIds.viewStickerFrameTwo).visibility = View.GONE
                        findViewById<FilterView>(ViewIds.viewFilterFrameTwo).visibility = View.GONE
                        findViewById<LinearLayout>(ViewIds.llBlur).visibility = View.VISIBLE
                    } else {
                        findViewById<BottomView>(ViewIds.bottomViewFrameTwo).clearSelection()
                        Toast.makeText(this, getString(R.string.require_touch), Toast.LENGTH_SHORT).show()
                    }
                } else {
                    findViewById<BottomView>(ViewIds.bottomViewFrameTwo).clearSelection()
                    Toast.makeText(this, getString(R.string.require_image), Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    /**
     * Adds a full-size sticker over the frame and makes it the active one. A null bitmap adds
     * nothing. Exceptions while setting it up are printed, and the sticker may then be left partly
     * added.
     */
    fun addStickerView(bmpSticker: Bitmap?) {
        val stickerView = StickerViewEdit(this)
        if (bmpSticker != null) {
            try {
                stickerView.setBitmap(bmpSticker)
                // layoutHeight is 0 here if no layout pass has completed yet.
                stickerView.setHeight(layoutHeight)
                stickerView.setBitmap(bmpSticker, DEFAULT_ALPHA)
                val params = RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT
                )
                findViewById<FrameLayout>(ViewIds.flMainTwo).addView(stickerView, params)
                // Pairs the view with its bitmap so onCancel can remove exactly this view from
                // flMainTwo.
                val b = ViewBitmapPair(stickerView, bmpSticker)
                // The previous active sticker leaves edit before this one takes its place, so only
                // one image sticker shows handles.
                if (this.stickerView != null) {
                    this.stickerView!!.setInEdit(false)
                }
                this.stickerView = stickerView
                this.stickerView?.setInEdit(true)
                stickerView.setOperationListener(object : StickerViewEdit.OperationListener {
                    override fun onCancel() {
                        findViewById<FrameLayout>(ViewIds.flMainTwo).removeView(b.view)
                    }

                    // A tapped sticker becomes the active one: the old active sticker and the text
                    // sticker leave edit, and the tapped one is put in edit and drawn on top of
                    // its siblings.
                    override fun onChanged(sticker: StickerViewEdit) {
                        this@TwoFrameActivity.stickerView?.setHeight(layoutHeight)

                        this@TwoFrameActivity.stickerView?.setInEdit(false)

                        textSticker?.setInEdit(false)

                        this@TwoFrameActivity.stickerView = sticker
                        sticker.setInEdit(true)
                        sticker.bringToFront()
                    }
                })
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
    }

    /**
     * Cancels a running save with interruption allowed and drops the reference before the activity
     * is torn down.
     */
    public override fun onDestroy() {
        if (saveTask != null) {
            saveTask?.cancel(true)
            saveTask = null
        }
        super.onDestroy()
    }

    /**
     * Only RESULT_OK results are handled, so a cancelled picker, editor or text screen leaves the
     * frame unchanged.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                // Left photo picked. The slot gets the image through two separate loadScaledBitmap
                // calls, one for currentBitmap and one for bmpFilter, and shows currentBitmap. Its
                // filter model, stored blur and the blur slider are reset, so a new photo starts
                // with no filter or blur. currentPhotoView moves to this slot; selectedPhoto is
                // not changed here.
                CODE_PHOTO_LEFT -> if (data != null) {
                    findViewById<ImageView>(ViewIds.ivAdd1).visibility = View.GONE
                    findViewById<ImageView>(ViewIds.ivInEditPhoto2).visibility = View.GONE
                    findViewById<LinearLayout>(ViewIds.llBlur).visibility = View.GONE
                    findViewById<ImageView>(ViewIds.ivInEditPhoto1).visibility = View.VISIBLE
                    val path = data.getStringExtra("photo_path")
                    currentPhotoView = findViewById(ViewIds.photoView1)
                    findViewById<ImageViewTouchFrame>(ViewIds.photoView1).setCurrentBitmap(
                        BitmapLoader.loadScaledBitmap(
                            path,
                            1280
                        )
                    )
                    findViewById<ImageViewTouchFrame>(ViewIds.photoView1).setBmpFilter(
                        BitmapLoader.loadScaledBitmap(
                            path,
                            1280
                        )
                    )
                    findViewById<ImageViewTouchFrame>(ViewIds.photoView1).setImageBitmapKeepstate(
                        findViewById<ImageViewTouchFrame>(ViewIds.photoView1).currentBitmap
                    )
                    findViewById<ImageViewTouchFrame>(ViewIds.photoView1).setFilterModel(null)
                    findViewById<ImageViewTouchFrame>(ViewIds.photoView1).setProgressBlur(0)
                    findViewById<SeekBar>(ViewIds.sb_blur).progress = 0
                }
                // Right photo picked. It follows the left case with photoView2 and the second edit
                // marker.
                CODE_PHOTO_RIGHT -> if (data != null) {
                    findViewById<ImageView>(ViewIds.ivAdd2).visibility = View.GONE
                    findViewById<ImageView>(ViewIds.ivInEditPhoto1).visibility = View.GONE
                    findViewById<LinearLayout>(ViewIds.llBlur).visibility = View.GONE
                    findViewById<ImageView>(ViewIds.ivInEditPhoto2).visibility = View.VISIBLE
                    val path = data.getStringExtra("photo_path")
                    currentPhotoView = findViewById(ViewIds.photoView2)
                    findViewById<ImageViewTouchFrame>(ViewIds.photoView2).setCurrentBitmap(
                        BitmapLoader.loadScaledBitmap(
                            path,
                            1280
                        )
                    )
                    findViewById<ImageViewTouchFrame>(ViewIds.photoView2).setBmpFilter(
                        BitmapLoader.loadScaledBitmap(
                            path,
                            1280
                        )
                    )
                    findViewById<ImageViewTouchFrame>(ViewIds.photoView2).setImageBitmapKeepstate(
                        findViewById<ImageViewTouchFrame>(ViewIds.photoView2).currentBitmap
                    )
                    findViewById<ImageViewTouchFrame>(ViewIds.photoView2).setFilterModel(null)
                    findViewById<ImageViewTouchFrame>(ViewIds.photoView2).setProgressBlur(0)
                    findViewById<SeekBar>(ViewIds.sb_blur).progress = 0
                }
                // The edited bitmap from EffectActivity replaces both bmpFilter and currentBitmap
                // of the selected slot. renderEditedPhoto then reapplies the stored filter and
                // blur to it. No slot selected means nothing changes.
                CODE_EFFECT -> if (selectedPhoto == 1) {
                    findViewById<ImageViewTouchFrame>(ViewIds.photoView1).setBmpFilter(MyApplication.getInstance().bitmap)
                    findViewById<ImageViewTouchFrame>(ViewIds.photoView1).currentBitmap =
                        MyApplication.getInstance().bitmap
                    if (findViewById<ImageViewTouchFrame>(ViewIds.photoView1) != null) findViewById<ImageViewTouchFrame>(ViewIds.photoView1).setImageBitmapKeepstate(
                        findViewById<ImageViewTouchFrame>(ViewIds.photoView1).currentBitmap
                    )
                    renderEditedPhoto()
                } else if (selectedPhoto == 2) {
                    findViewById<ImageViewTouchFrame>(ViewIds.photoView2).setBmpFilter(MyApplication.getInstance().bitmap)
                    findViewById<ImageViewTouchFrame>(ViewIds.photoView2).currentBitmap =
                        MyApplication.getInstance().bitmap
                    if (findViewById<ImageViewTouchFrame>(ViewIds.photoView2) != null) findViewById<ImageViewTouchFrame>(ViewIds.photoView2).setImageBitmapKeepstate(
                        findViewById<ImageViewTouchFrame>(ViewIds.photoView2).currentBitmap
                    )
                    renderEditedPhoto()
                }
                // Beauty replaces only bmpFilter. currentBitmap is shown first, then
                // renderEditedPhoto replaces the display with the filtered bmpFilter.
                CODE_BEAUTY -> if (selectedPhoto == 1) {
                    findViewById<ImageViewTouchFrame>(ViewIds.photoView1).setBmpFilter(MyApplication.getInstance().bitmap)
                    if (findViewById<ImageViewTouchFrame>(ViewIds.photoView1) != null) findViewById<ImageViewTouchFrame>(ViewIds.photoView1).setImageBitmapKeepstate(
                        findViewById<ImageViewTouchFrame>(ViewIds.photoView1).currentBitmap
                    )
                    renderEditedPhoto()
                } else if (selectedPhoto == 2) {
                    findViewById<ImageViewTouchFrame>(ViewIds.photoView2).setBmpFilter(MyApplication.getInstance().bitmap)
                    if (findViewById<ImageViewTouchFrame>(ViewIds.photoView2) != null) findViewById<ImageViewTouchFrame>(ViewIds.photoView2).setImageBitmapKeepstate(
                        findViewById<ImageViewTouchFrame>(ViewIds.photoView2).currentBitmap
                    )
                    renderEditedPhoto()
                }
                // A gallery image chosen for a sticker. The loader reports back through a
                // callback, and runOnUiThread makes sure addStickerView and the failure toast run
                // on the UI thread whatever thread the callback uses.
                CODE_PICKER ->
                    if (data != null) {
                        val uri = data.dataString
                        if (uri != null) {
                            BitmapUtils.loadBitmap(
                                this,
                                uri,
                                object : BitmapLoadCallback {
                                    override fun onBitmapReady(bitmap: Bitmap?) {
                                        runOnUiThread {
                                            addStickerView(
                                                bitmap
                                            )
                                        }
                                    }

                                    override fun onLoadFailed() {
                                        runOnUiThread {
                                            Toast.makeText(
                                                this@TwoFrameActivity,
                                                R.string.msg_photo_has_problem,
                                                Toast.LENGTH_SHORT
                                            )
                                                .show()
                                        }
                                    }
                                })
                        }
                    }
                // Adds a new text sticker. The text settings arrive in the intent, and the
                // rendered text bitmap arrives through MyApplication.textBitmap. When that bitmap
                // is null no sticker is added, though itemText is still updated.
                CODE_ADD_TEXT -> {
                    itemText = data?.getSerializableExtra("ITEM_TEXT") as TextItem
                    val textStickerView = TextStickerViewEdit(this)
                    try {
                        val closeBitmap = MyApplication.getInstance().textBitmap
                        if (closeBitmap != null) {
                            textStickerView.setItemText(itemText)
                            textStickerView.setBitmapText(closeBitmap)
                            textStickerView.setHeight(layoutHeight)
                            textStickerView.setBitmapText(closeBitmap)
                            val params = RelativeLayout.LayoutParams(
                                RelativeLayout.LayoutParams.MATCH_PARENT,
                                RelativeLayout.LayoutParams.MATCH_PARENT
                            )
                            findViewById<FrameLayout>(ViewIds.flMainTwo).addView(textStickerView, params)
                            // The pair lets TwoFrameStickerListener remove or replace this exact
                            // view later.
                            val b = ViewBitmapPair(textStickerView, closeBitmap)
                            if (textSticker != null) {
                                textSticker!!.setInEdit(false)
                            }
                            // The new text sticker becomes the active one and the only text
                            // sticker in edit.
                            textSticker = textStickerView
                            textStickerView.setInEdit(true)
                            textStickerView.setOperationListener(
                                TwoFrameStickerListener(
                                    this,
                                    b,
                                    textStickerView
                                )
                            )
                        }
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                    }
                }
                // Updates the current text sticker in place with the returned text and bitmap; no
                // new view is added, and with no current text sticker nothing changes.
                CODE_EDIT_TEXT -> {
                    itemText = data?.getSerializableExtra("ITEM_TEXT") as TextItem
                    val textCloseBitmap = MyApplication.getInstance().textBitmap
                    if (textCloseBitmap != null) {
                        textSticker?.setItemText(itemText)
                        textSticker?.setBitmapEditText(textCloseBitmap)
                    }
                }
            }
        }
    }

    /**
     * The draw panel callbacks below only forward settings to FreeView, which does the drawing.
     */
    override fun onBrushSelected(item: BrushItem) {
        findViewById<FreeView>(ViewIds.freeViewFrameTwo).setDrawMode(true)
        findViewById<FreeView>(ViewIds.freeViewFrameTwo).setTypeBrush(item.type)
    }

    /**
     * Switches back from eraser to brush while keeping draw mode on.
     */
    override fun onBrushClicked() {
        findViewById<FreeView>(ViewIds.freeViewFrameTwo).setDrawMode(true)
        findViewById<FreeView>(ViewIds.freeViewFrameTwo).setEraser(false)
    }

    /**
     * Undo and redo first turn the eraser off, which leaves FreeView in brush mode afterwards.
     */
    override fun onUndoClicked() {
        findViewById<FreeView>(ViewIds.freeViewFrameTwo).setEraser(false)
        findViewById<FreeView>(ViewIds.freeViewFrameTwo).undo()
    }

    /**
     * Sets the eraser size from the panel's slider progress.
     */
    override fun onEraserSizeChanged(progress: Int) {
        findViewById<FreeView>(ViewIds.freeViewFrameTwo).setSizeEraser(progress)
    }

    override fun onEraserClicked() {
        findViewById<FreeView>(ViewIds.freeViewFrameTwo).setEraser(true)
    }

    /**
     * Sets the brush color to the picked color value.
     */
    override fun onColorPicked(color: Int) {
        findViewById<FreeView>(ViewIds.freeViewFrameTwo).setColorBrush(color)
    }

    override fun onBrushSizeChanged(progress: Int) {
        findViewById<FreeView>(ViewIds.freeViewFrameTwo).setSizeBrush(progress)
    }

    override fun onRedoClicked() {
        findViewById<FreeView>(ViewIds.freeViewFrameTwo).setEraser(false)
        findViewById<FreeView>(ViewIds.freeViewFrameTwo).redo()
    }

    /**
     * Opens the system gallery to pick an image for a sticker; the result arrives as CODE_PICKER.
     * If no app handles ACTION_PICK, the exception is printed and nothing else happens.
     */
    override fun onAddStickerClicked() {
        try {
            val i = Intent(Intent.ACTION_PICK)
            i.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*")
            startActivityForResult(i, CODE_PICKER)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Closes the sticker panel, takes the active sticker out of edit and brings back the bottom
     * menu.
     */
    override fun onCloseClicked() {
        if (stickerView != null) {
            stickerView!!.setInEdit(false)
        }
        findViewById<StickerView>(ViewIds.viewStickerFrameTwo).visibility = View.GONE
        findViewById<BottomView>(ViewIds.bottomViewFrameTwo).visibility = View.VISIBLE
        findViewById<BottomView>(ViewIds.bottomViewFrameTwo).clearSelection()
    }

    /**
     * Turns a built-in sticker drawable into a bitmap. When getDrawable returns null,
     * addStickerView receives null and adds nothing.
     */
    override fun onStickerSelected(item: ItemSticker) {
        var bmpSticker: Bitmap? = null
        try {
            val res = getDrawable(item.resourceId)
            if (res != null) bmpSticker = res.toBitmap()
            addStickerView(bmpSticker)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Writes one downloaded frame image as a full-quality PNG. numberFrame 1 gives the prefix
     * "one_lm" and any other value "two_lm"; for id 42 that is "two_lm42.png". The "two_" prefix
     * is what initViews matches to keep a frame. tar 1 writes to the thumbnail directory, any
     * other value to the template directory. An existing file with that name is deleted first.
     */
    fun saveFrameImage(bmp: Bitmap, id: Long, tar: Int, numberFrame: Int) {
        // The counter is read before the write and stored as that value plus one only after a
        // successful write, so a full download that saves both files adds 2.
        val downloadFrame = PreferenceManager.getDefaultSharedPreferences(this).getInt("url_downloaded", 0)
        var fileName = ""
        fileName = if (numberFrame == 1) {
            "one_lm$id.png"
        } else "two_lm" + id + ".png"
        val f: File
        f = if (tar == 1) {
            File(SplashActivity.thumbDir, fileName)
        } else {
            File(SplashActivity.tempDir, fileName)
        }
        if (f.exists()) {
            f.delete()
        }
        try {
            val fos = FileOutputStream(f)
            bmp.compress(Bitmap.CompressFormat.PNG, 100, fos)
            fos.flush()
            fos.close()
            PreferenceManager.getDefaultSharedPreferences(this).edit().putInt("url_downloaded", downloadFrame + 1).apply()
            // Asks the media scanner to index the new file.
            sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(f)))
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Back works in three levels. If the filter panel is in its editor, it returns to the common
     * filter list. Otherwise, if any panel or the frame list is shown, all of them are hidden and
     * the main header, menu and ad come back. Otherwise a dialog asks before leaving. FreeView
     * always leaves draw mode, and an active draw session calls restoreSavedPaths.
     */
    override fun onBackPressed() {
        findViewById<FreeView>(ViewIds.freeViewFrameTwo).setDrawMode(false)

        if (drawMode) {
            findViewById<DrawView>(ViewIds.drawViewFrameTwo).resetSelection()

            drawMode = false
            findViewById<FreeView>(ViewIds.freeViewFrameTwo).restoreSavedPaths()
        }
        if (findViewById<FilterView>(ViewIds.viewFilterFrameTwo).isEditor) {
            findViewById<FilterView>(ViewIds.viewFilterFrameTwo).showCommonList()
        } else if (findViewById<RecyclerView>(ViewIds.rvListFrameSubTwo).isShown
                || findViewById<LinearLayout>(ViewIds.llBlur).isShown
                || findViewById<FilterView>(ViewIds.viewFilterFrameTwo).isShown
                || findViewById<StickerView>(ViewIds.viewStickerFrameTwo).isShown
                || findViewById<DrawView>(ViewIds.drawViewFrameTwo).isShown) {
            // Hides every panel and restores the main screen, including the title text that the
            // draw tool had changed.
            findViewById<FilterView>(ViewIds.viewFilterFrameTwo).visibility = View.GONE
            findViewById<StickerView>(ViewIds.viewStickerFrameTwo).visibility = View.GONE
            findViewById<DrawView>(ViewIds.drawViewFrameTwo).visibility = View.GONE
            findViewById<LinearLayout>(ViewIds.llBlur).visibility = View.GONE
            findViewById<ImageView>(ViewIds.ivDoneFrameTwo).visibility = View.GONE
            findViewById<RecyclerView>(ViewIds.rvListFrameSubTwo).visibility = View.GONE
            findViewById<TextView>(ViewIds.txtTitleFrameTwo).visibility = View.VISIBLE
            findViewById<TextView>(ViewIds.txtSaveFrameTwo).visibility = View.VISIBLE
            findViewById<ImageView>(ViewIds.ivBackFrameTwo).visibility = View.VISIBLE
            findViewById<BottomView>(ViewIds.bottomViewFrameTwo).visibility = View.VISIBLE
            findViewById<ConstraintLayout>(ViewIds.headerFrameTwo).visibility = View.VISIBLE
            findViewById<FrameLayout>(ViewIds.adViewTwo).visibility = View.VISIBLE
            findViewById<TextView>(ViewIds.txtTitleFrameTwo).text = getString(R.string.title_edit_frame)
            findViewById<BottomView>(ViewIds.bottomViewFrameTwo).clearSelection()
        } else {
            // The dialog can be dismissed by tapping outside it; Yes runs TwoFrameFinishListener
            // and No uses the shared dismiss listener.
            val builder = AlertDialog.Builder(this)
            builder.setCancelable(true)
            builder.setMessage(getString(R.string.exit_frame))
            builder.setPositiveButton(getString(R.string.action_yes), TwoFrameFinishListener(this))
            builder.setNegativeButton(getString(R.string.action_no), TwoFrameDismissListener.DISMISS_LISTENER)
            builder.create()
            builder.show()
        }
    }

    /**
     * Builds the same two-step chain as renderEditedPhoto, but takes the style and strength from
     * the applied model instead of the slot. Rendering and applying the result are left to
     * TwoFrameFilterRunnable, posted on the UI thread's handler with the renderer and the model.
     */
    override fun onFilterApplied(filterModel: FilterItem) {
        val renderer = EffectRenderer(this)
        // Filter group: the selected filter first, then the blur pass
        val chain = GPUImageFilterGroup(null)
        val type = filterModel.style
        val mainEffect = if (type != null) FilterFactory.createFilter(this, type) else null
        val finalEffect = mainEffect ?: GPUImageFilter()
        chain.addFilter(finalEffect)
        val mainRequest = FilterFactory.FilterBuilder(finalEffect)
        if (mainRequest.isAdjustable()) {
            mainRequest.setValue(filterModel.startSize)
        }
        val blurPreviewFilter = if (findViewById<SeekBar>(ViewIds.sb_blur).progress > 0) GPUImageGaussianBlurFilter(0f) else GPUImageFilter()
        chain.addFilter(blurPreviewFilter)
        val blurPreviewRequest = FilterFactory.FilterBuilder(blurPreviewFilter)
        if (blurPreviewRequest.isAdjustable()) {
            blurPreviewRequest.setValue(findViewById<SeekBar>(ViewIds.sb_blur).progress)
        }
        renderer.setFilter(chain)
        Handler().post(TwoFrameFilterRunnable(this, renderer, filterModel))
    }

    /**
     * clearOthers is given the previewed model; the panel then closes and the bottom menu returns.
     */
    override fun onFilterPreview(model: FilterItem) {
        findViewById<FilterView>(ViewIds.viewFilterFrameTwo).clearOthers(model)
        findViewById<FilterView>(ViewIds.viewFilterFrameTwo).visibility = View.GONE
        findViewById<BottomView>(ViewIds.bottomViewFrameTwo).visibility = View.VISIBLE
        findViewById<BottomView>(ViewIds.bottomViewFrameTwo).clearSelection()
    }

    /**
     * Closes the filter panel and shows the selected slot's currentBitmap again; no slot selected
     * only closes the panel.
     */
    override fun onFilterSelected(model: FilterItem) {
        findViewById<BottomView>(ViewIds.bottomViewFrameTwo).visibility = View.VISIBLE
        findViewById<FilterView>(ViewIds.viewFilterFrameTwo).visibility = View.GONE
        findViewById<BottomView>(ViewIds.bottomViewFrameTwo).clearSelection()
        if (selectedPhoto == 1) {
            if (findViewById<ImageViewTouchFrame>(ViewIds.photoView1) != null) findViewById<ImageViewTouchFrame>(ViewIds.photoView1).setImageBitmapKeepstate(
                findViewById<ImageViewTouchFrame>(ViewIds.photoView1).currentBitmap
            )
        } else if (selectedPhoto == 2) {
            if (findViewById<ImageViewTouchFrame>(ViewIds.photoView2) != null) findViewById<ImageViewTouchFrame>(ViewIds.photoView2).setImageBitmapKeepstate(
                findViewById<ImageViewTouchFrame>(ViewIds.photoView2).currentBitmap
            )
        }
    }

    /**
     * Touching a slot selects it. photoType 1 selects photoView1, and any other value selects
     * photoView2. The filter panel goes back to its common list and is closed if it was open. The
     * blur slider takes the slot's stored progressBlur. Active stickers then leave edit.
     */
    override fun onPhotoSelected(photoType: Int) {
        selectedPhoto = photoType
        findViewById<FilterView>(ViewIds.viewFilterFrameTwo).showCommonList()
        if (findViewById<FilterView>(ViewIds.viewFilterFrameTwo).isShown) {
            findViewById<FilterView>(ViewIds.viewFilterFrameTwo).visibility = View.GONE
            findViewById<BottomView>(ViewIds.bottomViewFrameTwo).visibility = View.VISIBLE
            findViewById<BottomView>(ViewIds.bottomViewFrameTwo).clearSelection()
        }
        if (selectedPhoto == 1) {
            findViewById<ImageView>(ViewIds.ivInEditPhoto1).visibility = View.VISIBLE
            findViewById<ImageView>(ViewIds.ivInEditPhoto2).visibility = View.GONE
            currentPhotoView = findViewById<ImageViewTouchFrame>(ViewIds.photoView1)
        } else {
            findViewById<ImageView>(ViewIds.ivInEditPhoto1).visibility = View.GONE
            findViewById<ImageView>(ViewIds.ivInEditPhoto2).visibility = View.VISIBLE
            currentPhotoView = findViewById<ImageViewTouchFrame>(ViewIds.photoView2)
        }
        findViewById<SeekBar>(ViewIds.sb_blur).progress = currentPhotoView?.progressBlur!!
        clearEditState()
    }

    /**
     * Request codes for startActivityForResult; each is distinct, so onActivityResult can tell the
     * results apart. DEFAULT_ALPHA is passed to the second StickerViewEdit.setBitmap call.
     */
    companion object {
        private const val CODE_PHOTO_LEFT = 728
        private const val CODE_PHOTO_RIGHT = 738
        private const val CODE_EFFECT = 718
        private const val CODE_BEAUTY = 798

        private const val CODE_PICKER = 739
        private const val DEFAULT_ALPHA = 4
        private const val CODE_ADD_TEXT = 818
        private const val CODE_EDIT_TEXT = 819

        @JvmStatic
        fun clearEditStateOf(activity: TwoFrameActivity) = activity.clearEditState()

        /**
         * Renders the frame area of the given activity into a bitmap through createFrameBitmap.
         */
        @JvmStatic
        fun captureFrameBitmap(activity: TwoFrameActivity): Bitmap = activity.createFrameBitmap()
    }

    /**
     * Plain findViewById lookup; it returns null when the id is not in this activity's view
     * hierarchy.
     */
    fun findCachedView(id: Int): View? = findViewById(id)
}
