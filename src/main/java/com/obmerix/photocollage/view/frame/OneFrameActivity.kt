/*
 * Lets the user put one photo into a single-photo frame template, edit it and optionally store an
 * online frame on the device. initViews reads the frame list from the launching Intent, loads the
 * chosen template into ivFrame, fills the frame strip and wires every listener. onItemSelected
 * switches bottom-bar tools: some open a panel in place, others start another activity whose
 * result returns through onActivityResult, with bitmaps handed over through MyApplication's bitmap
 * and textBitmap fields rather than Intent extras. photoView keeps a current bitmap and a separate
 * filter base (getBmpFilter); applyFrameFilters redraws the shown image from that base, the stored
 * filter model and the blur seek bar. onBackPressed closes open panels first and asks before
 * leaving the screen.
 */
package com.obmerix.photocollage.view.frame

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.Uri
import android.os.AsyncTask
import android.os.Handler
import android.provider.MediaStore
import android.util.Log
import android.view.View
import android.view.ViewTreeObserver
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.core.graphics.drawable.toBitmap
import androidx.preference.PreferenceManager
import com.bumptech.glide.Glide
import com.obmerix.photocollage.MyApplication
import app.animation.BitmapDrawable as FastBitmapDrawable
import app.filter.FilterFactory
import app.filter.FilterItem as FilterModel
import app.frame.model.BottomViewItem
import app.frame.model.BrushItem
import app.frame.model.FrameDatabase
import com.obmerix.photocollage.model.IFrame
import app.frame.model.ItemSticker
import app.frame.model.TextItem as ItemText
import app.frame.model.ViewBitmapPair
import app.frame.util.BitmapLoadCallback
import app.frame.util.EffectRenderer
import app.frame.util.BitmapLoader
import com.obmerix.photocollage.view.BeautyActivity
import com.obmerix.photocollage.view.EffectActivity
import com.obmerix.photocollage.view.base.BaseActivity
import com.obmerix.photocollage.view.customview.BottomView
import com.obmerix.photocollage.view.customview.draw.DrawView
import com.obmerix.photocollage.view.customview.filter.FilterView
import com.obmerix.photocollage.view.customview.sticker.StickerView
import com.obmerix.photocollage.view.customview.sticker.StickerViewEdit
import com.obmerix.photocollage.view.customview.sticker.TextStickerViewEdit
import app.collage.online.category.TempFrameAdapter
import com.obmerix.photocollage.view.pick.PickPhotoActivity
import com.obmerix.photocollage.view.splash.SplashActivity
import com.obmerix.photocollage.view.text.TextActivity
import com.mshoaib.photocollage.R
import app.view.BitmapUtils
import app.frame.listener.OneFrameDismissListener
import app.frame.listener.OneFrameFilterRunnable
import app.frame.listener.OneFrameFinishListener
import app.frame.listener.OneFrameSeekListener
import app.frame.listener.OneFrameSelectListener
import app.frame.listener.OneFrameStickerListener
import app.frame.listener.OneFrameThumbnailLoader
import app.frame.listener.OneFrameClickListener
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup
import kotlinx.android.synthetic.main.activity_one_frame.*
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGaussianBlurFilter
import java.io.File
import java.io.FileOutputStream
import java.net.URL
import java.net.URLConnection

/**
 * Implements the bottom bar, draw panel, sticker panel and filter panel callbacks itself, so all
 * four panels report straight into this activity. The listener classes from app.frame.listener are
 * handed this activity and work on its public fields and companion helpers.
 */
class OneFrameActivity : BaseActivity(), BottomView.OnItemSelectedListener, DrawView.DrawListener, StickerView.StickerListener, FilterView.Listener {
    override fun getLayoutId(): Int = R.layout.activity_one_frame

    /**
     * Index into frames, the full list from the Intent, not into filteredFrames.
     */
    var framePosition = 0
    /**
     * thumbUrl and tempUrl are copied from the selected frame. DownloadFrameTask parses them with
     * URL(...), so for an online frame they must be URL strings.
     */
    @JvmField var thumbUrl: String? = null
    var tempUrl: String? = null
    /**
     * Only the value 1 matters here: saveFrameImage turns it into the "one_" prefix and any other
     * value into "two_".
     */
    var frameNumber = 0
    /**
     * Set when the draw tool opens; onBackPressed reads it to reset the draw selection and restore
     * the saved paths.
     */
    @JvmField var isDrawing = false
    /**
     * Read from the "is_online" extra. It is passed to the adapter and must be true for
     * DownloadFrameTask to fetch anything.
     */
    var isOnline = false
    lateinit var frameAdapter: TempFrameAdapter
    /**
     * After both downloaded images are saved, receives the thumbnail URL through addThumbnail.
     */
    @JvmField var frameDownloader: FrameDatabase? = null
    /**
     * At most one text sticker and one image sticker are in edit mode at a time. These two fields
     * point at them, and deselectEdits switches both off.
     */
    @JvmField var textStickerEdit: TextStickerViewEdit? = null
    @JvmField var stickerEdit: StickerViewEdit? = null
    var itemText: ItemText? = null
    /**
     * Height of flMain, taken once after the first layout pass. It stays 0 until then and is
     * passed to every new sticker's setHeight.
     */
    @JvmField var viewHeight = 0f
    var frames = ArrayList<IFrame>()
    @JvmField var filteredFrames = ArrayList<IFrame>()
    /**
     * onDestroy cancels whatever task is stored here.
     */
    @JvmField var saveTask: AsyncTask<*, *, *>? = null

    override fun initViews() {
        adViewOne.addView(adView)
        // The listener removes itself after its first call, so viewHeight holds the first measured
        // height and is not updated on later layouts.
        flMain.getViewTreeObserver().addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                viewHeight = flMain.getHeight().toFloat()
                flMain.getViewTreeObserver().removeOnGlobalLayoutListener(this)
            }
        })
        // Without an Intent, frames stays empty and the frames[framePosition] lookups below throw,
        // so this screen needs the "list_frame" extra.
        if (intent != null) {
            isOnline = intent.getBooleanExtra("is_online", false)
            framePosition = intent.getIntExtra("frame_position", 0)
            frames = intent.getParcelableArrayListExtra("list_frame")
            Log.d("TAG", "mPosition: " + framePosition)
            Log.d("TAG", "mFrames: " + frames.size)
            thumbUrl = frames[framePosition].thumb
            tempUrl = frames[framePosition].temp
            frameNumber = frames[framePosition].numberFrame
        }
        frameDownloader = FrameDatabase(this)
        filteredFrames = ArrayList()
        // Only single-photo frames reach the adapter: those whose thumb file name starts with
        // "one_" (the prefix saveFrameImage gives to downloaded single frames) or whose
        // numberFrame is 1. Every entry added is forced to numberFrame 1.
        var selected = 0
        // Example: frames = [A(numberFrame 2), B(1), C(1)] and framePosition 2. At i = 2 only B
        // has been added, so selected = 1, which is C's index in filteredFrames. If
        // frames[framePosition] itself is not added, selected points at the next entry that is
        // added.
        for (i in frames.indices) {
            if (i == framePosition) selected = filteredFrames.size
            if (File(frames[i].thumb).name.startsWith("one_")) {
                filteredFrames.add(IFrame(frames[i].thumb, frames[i].temp, 1))
            } else if (frames[i].numberFrame == 1) {
                filteredFrames.add(IFrame(frames[i].thumb, frames[i].temp, 1))
            }
        }
        // Glide loads the template (the temp path, not the thumb) asynchronously as a bitmap
        // straight into ivFrame.
        val requestBuilder = Glide.with(this).asBitmap()
        requestBuilder.load(frames[framePosition].temp)
        requestBuilder.into(ivFrame)

        // framePosition is an index into frames; the adapter highlights that frame's place in the
        // shorter filteredFrames list.
        frameAdapter = TempFrameAdapter(this, filteredFrames, selected, OneFrameThumbnailLoader(this), isOnline)
        rvListFrameSub.setAdapter(frameAdapter)

        // All five clickable views share one listener class and are told apart only by the integer
        // code passed with each. A code must stay paired with the view it is wired to.
        ivAdd.setOnClickListener(OneFrameClickListener(0, this))
        flMain.setOnClickListener(OneFrameClickListener(1, this))
        photoView.setTouchFrameListener(OneFrameSelectListener(this))
        ivDoneFrame.setOnClickListener(OneFrameClickListener(2, this))
        ivBackFrame.setOnClickListener(OneFrameClickListener(3, this))
        sb_blur.setOnSeekBarChangeListener(OneFrameSeekListener(this))
        txtSaveFrame.setOnClickListener(OneFrameClickListener(4, this))
        // These four registrations route the panel callbacks to the override methods further down.
        bottomViewFrame.setListener(this)
        drawViewFrame.setListener(this)
        viewStickerFrame.setListener(this)
        viewFilterFrame.setListener(this)
    }

    /**
     * deselectEdits runs before any tool opens, so no sticker stays in edit mode behind a panel.
     * Every branch except ic_frame and ic_image_frame needs a photo (getCurrentBitmap non-null).
     * Without one, the branch clears the selection and shows the require_image toast.
     */
    override fun onItemSelected(item: BottomViewItem) {
        deselectEdits(this)
        when (item.resourceID) {
            R.drawable.ic_frame -> {
                viewStickerFrame.setVisibility(View.GONE)
                llBlur.setVisibility(View.GONE)
                rvListFrameSub.setVisibility(View.VISIBLE)
            }
            R.drawable.ic_image_frame -> {
                rvListFrameSub.setVisibility(View.GONE)
                viewStickerFrame.setVisibility(View.GONE)
                llBlur.setVisibility(View.GONE)
                bottomViewFrame.clearSelection()
                // The chosen path returns as the "photo_path" extra and is handled in the
                // PICK_PHOTO branch of onActivityResult.
                val intent = Intent(this@OneFrameActivity, PickPhotoActivity::class.java)
                intent.putExtra("type_photo", PICK_PHOTO_SQUARE_REQUEST_CODE)
                startActivityForResult(intent, PICK_PHOTO)
            }
            // Shows only the blur seek bar. Its progress is read later by onFilterApplied and
            // applyFrameFilters as the Gaussian blur value.
            R.drawable.ic_blur -> if (photoView.getCurrentBitmap() != null) {
                showEditPhoto()
                viewStickerFrame.setVisibility(View.GONE)
                rvListFrameSub.setVisibility(View.GONE)
                llBlur.setVisibility(View.VISIBLE)
            } else {
                bottomViewFrame.clearSelection()
                Toast.makeText(this, getString(R.string.require_image), Toast.LENGTH_SHORT).show()
            }
            R.drawable.ic_text -> {
                hideEditPhoto()
                if (photoView.getCurrentBitmap() != null) {
                    rvListFrameSub.setVisibility(View.GONE)
                    viewStickerFrame.setVisibility(View.GONE)
                    llBlur.setVisibility(View.GONE)
                    val intent = Intent(this@OneFrameActivity, TextActivity::class.java)
                    // IS_EDIT false asks for new text, and the REQUEST_TEXT result adds a new text
                    // sticker. Results under REQ_TEXT instead change the text sticker that is
                    // already active.
                    intent.putExtra("IS_EDIT", false)
                    startActivityForResult(intent, REQUEST_TEXT)
                    bottomViewFrame.clearSelection()
                } else {
                    bottomViewFrame.clearSelection()
                    Toast.makeText(this, getString(R.string.require_image), Toast.LENGTH_SHORT).show()
                }
            }
            R.drawable.ic_effect -> if (photoView.getCurrentBitmap() != null) {
                showEditPhoto()
                viewStickerFrame.setVisibility(View.GONE)
                llBlur.setVisibility(View.GONE)
                bottomViewFrame.clearSelection()
                // The photo reaches EffectActivity through the MyApplication singleton. On
                // RESULT_OK the PICK_ENFEX branch reads the same field back.
                val app = MyApplication.getInstance()
                app.bitmap = photoView.getCurrentBitmap()
                startActivityForResult(Intent(this, EffectActivity::class.java), PICK_ENFEX)
            } else {
                bottomViewFrame.clearSelection()
                Toast.makeText(this, getString(R.string.require_image), Toast.LENGTH_SHORT).show()
            }
            R.drawable.ic_sticker -> {
                hideEditPhoto()
                if (photoView.getCurrentBitmap() != null) {
                    rvListFrameSub.setVisibility(View.GONE)
                    llBlur.setVisibility(View.GONE)
                    // INVISIBLE rather than GONE keeps the bottom bar's layout space while the
                    // sticker panel is open. onCloseClicked makes it visible again.
                    bottomViewFrame.visibility = View.INVISIBLE
                    viewStickerFrame.setVisibility(View.VISIBLE)
                } else {
                    bottomViewFrame.clearSelection()
                    Toast.makeText(this, getString(R.string.require_image), Toast.LENGTH_SHORT).show()
                }
            }
            R.drawable.ic_vertical_frame -> if (photoView.getCurrentBitmap() != null) {
                showEditPhoto()
                viewStickerFrame.setVisibility(View.GONE)
                viewFilterFrame.setVisibility(View.GONE)
                rvListFrameSub.setVisibility(View.GONE)
                llBlur.setVisibility(View.GONE)
                // Both the shown bitmap and the filter base are flipped. applyFrameFilters renders
                // from the filter base, so the flip survives a later re-render. The cast assumes
                // photoView's drawable is a FastBitmapDrawable and throws ClassCastException
                // otherwise.
                photoView?.setImageBitmapKeepstate(BitmapUtils.flipVertical((photoView?.drawable as FastBitmapDrawable).bitmap))
                photoView?.setBmpFilter(BitmapUtils.flipVertical(photoView?.getBmpFilter()))
            } else {
                bottomViewFrame.clearSelection()
                Toast.makeText(this, getString(R.string.require_image), Toast.LENGTH_SHORT).show()
            }
            R.drawable.ic_horizontal_frame -> if (photoView.getCurrentBitmap() != null) {
                showEditPhoto()
                viewStickerFrame.setVisibility(View.GONE)
                viewFilterFrame.setVisibility(View.GONE)
                rvListFrameSub.setVisibility(View.GONE)
                llBlur.setVisibility(View.GONE)
                photoView?.setImageBitmapKeepstate(BitmapUtils.flipHorizontal((photoView?.drawable as FastBitmapDrawable).bitmap))
                photoView?.setBmpFilter(BitmapUtils.flipHorizontal(photoView?.getBmpFilter()))
            } else {
                bottomViewFrame.clearSelection()
                Toast.makeText(this, getString(R.string.require_image), Toast.LENGTH_SHORT).show()
            }
            R.drawable.ic_draw -> {
                hideEditPhoto()
                if (photoView.getCurrentBitmap() != null) {
                    // Draw mode clears earlier paths, brings freeViewFrame in front of the photo
                    // and stickers, and swaps the header's save text for the done button.
                    // onBackPressed is the path that reverses these steps.
                    isDrawing = true
                    freeViewFrame.setDrawMode(true)
                    freeViewFrame.resetPaths()
                    freeViewFrame.bringToFront()
                    txtSaveFrame.setVisibility(View.GONE)
                    rvListFrameSub.setVisibility(View.GONE)
                    bottomViewFrame.setVisibility(View.INVISIBLE)
                    viewStickerFrame.setVisibility(View.GONE)
                    adViewOne.setVisibility(View.GONE)
                    llBlur.setVisibility(View.GONE)
                    txtTitleFrame.setText(getString(R.string.action_draw))
                    ivDoneFrame.setVisibility(View.VISIBLE)
                    drawViewFrame.setVisibility(View.VISIBLE)
                } else {
                    bottomViewFrame.clearSelection()
                    Toast.makeText(this, getString(R.string.require_image), Toast.LENGTH_SHORT).show()
                }
            }
            R.drawable.ic_filter -> if (photoView.getCurrentBitmap() != null) {
                showEditPhoto()
                rvListFrameSub.setVisibility(View.GONE)
                bottomViewFrame.setVisibility(View.INVISIBLE)
                viewStickerFrame.setVisibility(View.GONE)
                llBlur.setVisibility(View.GONE)
                viewFilterFrame.setVisibility(View.VISIBLE)
                // Opens the filter panel with the photo's current filter model already marked.
                viewFilterFrame.setSelectedFilter(photoView.getFilterModel())
            } else {
                bottomViewFrame.clearSelection()
                Toast.makeText(this, getString(R.string.require_image), Toast.LENGTH_SHORT).show()
            }
            R.drawable.ic_beauty -> if (photoView.getCurrentBitmap() != null) {
                showEditPhoto()
                viewStickerFrame.setVisibility(View.GONE)
                llBlur.setVisibility(View.GONE)
                bottomViewFrame.clearSelection()
                // Same singleton handoff as the effect tool. On return, PICK_BEAUTY replaces only
                // the filter base, unlike PICK_ENFEX, which also replaces the current bitmap.
                MyApplication.getInstance().bitmap = photoView.getCurrentBitmap()
                startActivityForResult(Intent(this, BeautyActivity::class.java), PICK_BEAUTY)
            } else {
                bottomViewFrame.clearSelection()
                Toast.makeText(this, getString(R.string.require_image), Toast.LENGTH_SHORT).show()
            }
            else -> {}
        }
    }

    //Draw
    override fun onBrushSelected(brushItem: BrushItem) {
        // Choosing a brush turns drawing back on, even if it was switched off.
        freeViewFrame.setDrawMode(true)
        freeViewFrame.setTypeBrush(brushItem.type)
    }

    override fun onBrushSizeChanged(size: Int) {
        freeViewFrame.setSizeBrush(size)
    }

    override fun onColorPicked(color: Int) {
        freeViewFrame.setColorBrush(color)
    }

    override fun onEraserSizeChanged(size: Int) {
        freeViewFrame.setSizeEraser(size)
    }

    override fun onBrushClicked() {
        freeViewFrame.setDrawMode(true)
        freeViewFrame.setEraser(false)
    }

    /**
     * Undo and redo both leave eraser mode first, so the next stroke after them paints instead of
     * erasing.
     */
    override fun onRedoClicked() {
        freeViewFrame.setEraser(false)
        freeViewFrame.redo()
    }

    override fun onEraserClicked() {
        freeViewFrame.setEraser(true)
    }

    override fun onUndoClicked() {
        freeViewFrame.setEraser(false)
        freeViewFrame.undo()
    }

    //Sticker
    override fun onCloseClicked() {
        // Brings back the bottom bar that the sticker tool hid, and takes the active sticker out
        // of edit mode.
        stickerEdit?.setInEdit(false)
        viewStickerFrame.setVisibility(View.GONE)
        bottomViewFrame.visibility = View.VISIBLE
        bottomViewFrame.clearSelection()
    }

    /**
     * The sticker comes from a drawable resource. If getDrawable returns null, addStickerView gets
     * null and adds nothing. Any exception is printed and the sticker is skipped.
     */
    override fun onStickerSelected(item: ItemSticker) {
        try {
            var bitmap: Bitmap? = null
            val drawable = getDrawable(item.resourceId)
            if (drawable != null) {
                bitmap = drawable.toBitmap()
            }
            addStickerView(bitmap)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Picks any image from the device's external MediaStore. The result URI comes back under
     * PICK_PHOTO_STICKER.
     */
    override fun onAddStickerClicked() {
        try {
            val intent = Intent(Intent.ACTION_PICK)
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*")
            startActivityForResult(intent, PICK_PHOTO_STICKER)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    //Filter
    override fun onFilterSelected(filterModel: FilterModel?) {
        // Closes the filter panel and shows getCurrentBitmap again, replacing whatever filtered
        // image was on screen.
        bottomViewFrame.visibility = View.VISIBLE
        viewFilterFrame.visibility = View.GONE
        bottomViewFrame.clearSelection()
        photoView.setImageBitmapKeepstate(photoView.getCurrentBitmap())
    }

    override fun onFilterPreview(filterModel: FilterModel) {
        // Leaves only the previewed model marked in the panel before closing it.
        viewFilterFrame?.clearOthers(filterModel)
        viewFilterFrame.visibility = View.GONE
        bottomViewFrame.visibility = View.VISIBLE
        bottomViewFrame.clearSelection()
    }

    /**
     * Builds a two-stage GPUImageFilterGroup: the chosen style, then blur. A missing style, or a
     * factory that returns null, falls back to a plain GPUImageFilter, which passes the image
     * through unchanged. The first stage gets startSize only when adjustable, and the blur stage
     * gets the seek bar progress. Example: progress 0 makes the second stage a plain pass-through,
     * so only the style applies. Rendering is deferred to OneFrameFilterRunnable through a Handler
     * post.
     */
    override fun onFilterApplied(filterModel: FilterModel) {
        val effectRenderer = EffectRenderer(this@OneFrameActivity)
        val filterChain = GPUImageFilterGroup(null)
        var mFilter: GPUImageFilter? = null
        val filterType = filterModel.style
        if (filterType != null) mFilter = FilterFactory.createFilter(this@OneFrameActivity, filterType)
        if (mFilter == null) mFilter = GPUImageFilter()
        filterChain.addFilter(mFilter)
        val filterBlurRequest = FilterFactory.FilterBuilder(mFilter)
        if (filterBlurRequest.isAdjustable()) {
            filterBlurRequest.setValue(filterModel.startSize)
        }
        // Progress above 0 selects a Gaussian blur created at 0.0; the setValue call below then
        // applies the seek bar value.
        val mFilterBlur: GPUImageFilter = if (sb_blur.getProgress() > 0) GPUImageGaussianBlurFilter(0.0f) else GPUImageFilter()
        filterChain.addFilter(mFilterBlur)
        val filterBlurRequestBlur = FilterFactory.FilterBuilder(mFilterBlur)
        if (filterBlurRequestBlur.isAdjustable()) {
            filterBlurRequestBlur.setValue(sb_blur.getProgress())
        }
        effectRenderer.setFilter(filterChain)
        Handler().post(OneFrameFilterRunnable(this, effectRenderer, filterModel))
    }

    public override fun onDestroy() {
        // cancel(true) may interrupt a running task before the activity is torn down. Clearing the
        // field drops the reference to it.
        if (saveTask != null) {
            saveTask?.cancel(true)
            saveTask = null
        }
        super.onDestroy()
    }

    /**
     * Unwinds in three levels. Draw mode is always switched off first, and an active drawing
     * session restores its saved paths. Then an open filter editor goes back to its common list;
     * otherwise any open panel closes and the header is reset to its default state. Only when
     * nothing is open does a confirmation dialog ask whether to leave.
     */
    override fun onBackPressed() {
        freeViewFrame.setDrawMode(false)
        if (isDrawing) {
            drawViewFrame.resetSelection()
            isDrawing = false
            freeViewFrame.restoreSavedPaths()
        }
        if (viewFilterFrame.isEditor) {
            viewFilterFrame.showCommonList()
        } else if (rvListFrameSub.isShown || llBlur.isShown || viewFilterFrame.isShown || viewStickerFrame.isShown
                || drawViewFrame.isShown) {
            viewFilterFrame.setVisibility(View.GONE)
            viewStickerFrame.setVisibility(View.GONE)
            drawViewFrame.setVisibility(View.GONE)
            llBlur.setVisibility(View.GONE)
            ivDoneFrame.setVisibility(View.GONE)
            txtTitleFrame.setVisibility(View.VISIBLE)
            rvListFrameSub.setVisibility(View.GONE)
            txtSaveFrame.setVisibility(View.VISIBLE)
            ivBackFrame.setVisibility(View.VISIBLE)
            adViewOne.setVisibility(View.VISIBLE)
            bottomViewFrame.setVisibility(View.VISIBLE)
            headerFrame.setVisibility(View.VISIBLE)
            txtTitleFrame.setText(getString(R.string.title_edit_frame))
            bottomViewFrame.clearSelection()
        } else {
            val builder = AlertDialog.Builder(this)
            builder.setCancelable(true)
            builder.setMessage(getString(R.string.exit_frame))
            // "Yes" goes to OneFrameFinishListener with this activity; "No" uses the shared
            // dismiss listener.
            builder.setPositiveButton(getString(R.string.action_yes), OneFrameFinishListener(this))
            builder.setNegativeButton(getString(R.string.action_no), OneFrameDismissListener.DISMISS_LISTENER)
            builder.create()
            builder.show()
        }
    }

    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any result other than RESULT_OK, such as a cancel, leaves the screen unchanged.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                PICK_ENFEX -> {
                    // The returned bitmap becomes both the filter base and the current bitmap.
                    // applyFrameFilters then reapplies the stored filter and blur on top of it.
                    photoView.setBmpFilter(MyApplication.getInstance().bitmap)
                    photoView.setCurrentBitmap(MyApplication.getInstance().bitmap)
                    if (photoView != null) photoView.setImageBitmapKeepstate(photoView.getCurrentBitmap())
                    applyFrameFilters()
                }
                PICK_BEAUTY -> {
                    photoView.setBmpFilter(MyApplication.getInstance().bitmap)
                    if (photoView != null) photoView.setImageBitmapKeepstate(photoView.getCurrentBitmap())
                    applyFrameFilters()
                }
                // A new photo loads both the current bitmap and the filter base from the path,
                // scaled with a 1280 limit. The filter model is cleared and blur is reset to 0, so
                // no earlier adjustments carry over to the new photo.
                PICK_PHOTO -> {
                    if (data != null) {
                        ivAdd.setVisibility(View.GONE)
                        llBlur.setVisibility(View.GONE)
                        ivInEditPhoto.setVisibility(View.VISIBLE)
                        val photoPath = data.getStringExtra("photo_path")
                        photoView.setCurrentBitmap(BitmapLoader.loadScaledBitmap(photoPath, 1280))
                        photoView.setBmpFilter(BitmapLoader.loadScaledBitmap(photoPath, 1280))
                        photoView.setImageBitmapKeepstate(photoView.getCurrentBitmap())
                        photoView.setFilterModel(null)
                        sb_blur.setProgress(0)
                    }
                }
                REQUEST_TEXT -> {
                    // The rendered text arrives through MyApplication.textBitmap, and nothing is
                    // added if it is null. The new view fills flMain, the previous text sticker
                    // leaves edit mode, and the new one becomes textStickerEdit. The cast throws
                    // if the extra is missing, and the catch below does not cover that.
                    itemText = data?.getSerializableExtra("ITEM_TEXT") as ItemText
                    val textEdit = TextStickerViewEdit(this)
                    try {
                        val bitmap = MyApplication.getInstance().textBitmap
                        if (bitmap != null) {
                            textEdit.setItemText(itemText)
                            textEdit.setBitmapText(bitmap)
                            textEdit.setHeight(viewHeight)
                            textEdit.setBitmapText(bitmap)
                            val layoutParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT)
                            flMain.addView(textEdit, layoutParams)
                            val pair = ViewBitmapPair(textEdit, bitmap)
                            if (textStickerEdit != null) textStickerEdit?.setInEdit(false)
                            textStickerEdit = textEdit
                            textEdit.setInEdit(true)
                            textEdit.setOperationListener(OneFrameStickerListener(this, pair, textEdit))
                        }
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                    }
                }
                REQ_TEXT -> {
                    // Changes the active textStickerEdit in place. If there is none, the safe
                    // calls do nothing.
                    itemText = data?.getSerializableExtra("ITEM_TEXT") as ItemText
                    val bitmapR = MyApplication.getInstance().textBitmap
                    if (bitmapR != null) {
                        textStickerEdit?.setItemText(itemText)
                        textStickerEdit?.setBitmapEditText(bitmapR)
                    }
                }
                PICK_PHOTO_STICKER -> {
                    if (data != null) {
                        // dataString is the picked content URI as a string. Both callbacks post
                        // their work with runOnUiThread, so views change on the main thread
                        // whichever thread loadBitmap calls back on.
                        val dataString = data.dataString
                        if (dataString != null) {
                            BitmapUtils.loadBitmap(this@OneFrameActivity, dataString, object : BitmapLoadCallback {
                                override fun onBitmapReady(bitmap: Bitmap?) {
                                    runOnUiThread { addStickerView(bitmap) }
                                }

                                override fun onLoadFailed() {
                                    runOnUiThread { Toast.makeText(this@OneFrameActivity, R.string.msg_photo_has_problem, Toast.LENGTH_SHORT).show() }
                                }
                            })
                        }
                    }
                }
            }
        }
    }

    // Downloads the current frame's thumbnail and template and stores them locally.
    inner class DownloadFrameTask : AsyncTask<String, Void, Void>() {
        override fun doInBackground(vararg params: String): Void? {
            // Counts as connected only if mobile or Wi-Fi reports CONNECTED. Any exception during
            // the check leaves networkConnected false, so nothing is downloaded.
            var networkConnected = false
            try {
                val mgr = this@OneFrameActivity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                val info: NetworkInfo? = mgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE)
                if (info != null && info.getState() == NetworkInfo.State.CONNECTED) {
                    networkConnected = true
                } else {
                    val wifi: NetworkInfo? = mgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI)
                    if (wifi != null && wifi.getState() == NetworkInfo.State.CONNECTED) {
                        networkConnected = true
                    }
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
            // An offline frame is already stored; only an online one is downloaded.
            if (networkConnected && isOnline) {
                try {
                    val urlThumb: URL = URL(thumbUrl)
                    val urlTemp: URL = URL(tempUrl)
                    val connectionThumb: URLConnection = urlThumb.openConnection()
                    // setConnectTimeout limits only opening the connection, in milliseconds;
                    // reading the stream has no limit set here.
                    connectionThumb.setConnectTimeout(1500)
                    val connectionTemp: URLConnection = urlTemp.openConnection()
                    connectionTemp.setConnectTimeout(1500)
                    // Each stream is closed once it is decoded; data that is no image fails the
                    // non-null Bitmap and is caught below with nothing saved.
                    val thumb: Bitmap = connectionThumb.getInputStream().use { BitmapFactory.decodeStream(it) }
                    val temp: Bitmap = connectionTemp.getInputStream().use { BitmapFactory.decodeStream(it) }
                    // One timestamp names both files. Example: time 12345 with frameNumber 1
                    // writes one_lm12345.png into the thumbnail folder and again into the template
                    // folder.
                    val time: Long = System.currentTimeMillis()
                    saveFrameImage(thumb, time, 1, frameNumber)
                    saveFrameImage(temp, time, 2, frameNumber)
                    // Runs only after both saves return without throwing; a failed download leaves
                    // the database unchanged.
                    frameDownloader?.addThumbnail(thumbUrl)
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }
            return null
        }
    }

    /**
     * Redraws the photo from the filter base, not from the current bitmap. It uses the same
     * two-stage chain as onFilterApplied, but takes the style from photoView's stored filter
     * model. Example: no model and progress 30 gives a pass-through stage, then a blur set to 30.
     * Rendering is posted to the Handler, and the renderer is released only after the bitmap is
     * shown.
     */
    fun applyFrameFilters() {
        val renderer: EffectRenderer = EffectRenderer(this@OneFrameActivity)
        renderer.setInputBitmap(photoView.getBmpFilter())
        val filterChain = GPUImageFilterGroup(null)
        var mFilter: GPUImageFilter = photoView?.getFilterModel()?.style?.let { FilterFactory.createFilter(this, it) } ?: GPUImageFilter()
        filterChain.addFilter(mFilter)
        var filterBlurRequest = FilterFactory.FilterBuilder(mFilter)
        if (filterBlurRequest.isAdjustable()) {
            photoView?.getFilterModel()?.let {
                filterBlurRequest.setValue(it.startSize)
            }
        }
        // mFilter is reused for the blur stage; the style stage already sits in filterChain, so
        // replacing the variable does not remove it.
        mFilter = if (sb_blur.progress > 0) {
            GPUImageGaussianBlurFilter(0.0f)
        } else {
            GPUImageFilter()
        }
        filterChain.addFilter(mFilter)
        filterBlurRequest = FilterFactory.FilterBuilder(mFilter)
        if (filterBlurRequest.isAdjustable()) {
            filterBlurRequest.setValue(sb_blur.progress)
        }
        renderer.setFilter(filterChain)
        Handler().post {
            val bitmap = renderer.getFilteredBitmap()
            photoView.setImageBitmapKeepstate(bitmap)
            photoView.invalidate()
            renderer.release()
        }
    }

    /**
     * Writes a bitmap as PNG, where the quality value 100 has no effect. type 1 goes to the
     * thumbnail folder, any other type to the template folder. An existing file of the same name
     * is deleted first. The url_downloaded counter is stored only after the write and close
     * succeed. The media-scan broadcast then announces the new file.
     */
    fun saveFrameImage(bitmap: Bitmap, time: Long, type: Int, frameNumber: Int) {
        val sp: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(this)
        val downloaded = sp.getInt("url_downloaded", 0) + 1
        // The "one_" prefix is what initViews checks when deciding which frames belong in the
        // single-photo strip.
        val filename = if (frameNumber == 1) "one_lm$time.png" else "two_lm$time.png"
        val file = if (type == 1) File(SplashActivity.thumbDir, filename) else File(SplashActivity.tempDir, filename)
        if (file.exists()) file.delete()
        try {
            val fos: FileOutputStream
            fos = FileOutputStream(file)
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos)
            fos.flush()
            fos.close()
            sp.edit().putInt("url_downloaded", downloaded).apply()
            sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                    Uri.fromFile(file)))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The request codes must all differ so onActivityResult can tell results apart.
     * PICK_PHOTO_SQUARE_REQUEST_CODE is sent only as the "type_photo" extra value.
     */
    companion object {
        private const val PICK_ENFEX = 718
        private const val PICK_PHOTO = 728
        private const val PICK_PHOTO_STICKER = 739
        private const val PICK_BEAUTY = 798
        private const val REQUEST_TEXT = 818
        private const val REQ_TEXT = 819
        private const val PICK_PHOTO_SQUARE_REQUEST_CODE = 300

        @JvmStatic
        fun deselectEdits(activity: OneFrameActivity) {
            activity.stickerEdit?.setInEdit(false)
            activity.textStickerEdit?.setInEdit(false)
        }

        @JvmStatic
        fun openPhotoPicker(activity: OneFrameActivity) {
            val intent = Intent(activity, PickPhotoActivity::class.java)
            intent.putExtra("type_photo", PICK_PHOTO_SQUARE_REQUEST_CODE)
            activity.startActivityForResult(intent, PICK_PHOTO)
        }

        @JvmStatic
        fun captureCanvasBitmap(activity: OneFrameActivity): Bitmap {
            val screenshot = Bitmap.createBitmap(activity.flMain.width, activity.flMain.height, Bitmap.Config.ARGB_8888)
            activity.flMain.draw(Canvas(screenshot))
            return screenshot
        }
    }

    private fun hideEditPhoto() {
        ivInEditPhoto.setVisibility(View.GONE)
    }

    private fun showEditPhoto() {
        ivInEditPhoto.setVisibility(View.VISIBLE)
    }

    /**
     * A null bitmap adds nothing. Each sticker fills flMain and becomes the only image sticker in
     * edit mode. Its listener removes the view on cancel. On a change, the touched sticker becomes
     * stickerEdit and is brought to the front, and the text sticker leaves edit mode.
     */
    private fun addStickerView(bitmap: Bitmap?) {
        val stick = StickerViewEdit(this)
        if (bitmap != null) {
            try {
                stick.setBitmap(bitmap)
                stick.setHeight(viewHeight)
                stick.setBitmap(bitmap, 4)
                val layoutParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT)
                flMain.addView(stick, layoutParams)
                val pair = ViewBitmapPair(stick, bitmap)
                if (stickerEdit != null) stickerEdit?.setInEdit(false)
                stickerEdit = stick
                stick.setInEdit(true)
                stick.setOperationListener(object : StickerViewEdit.OperationListener {
                    override fun onCancel() {
                        flMain.removeView(pair.view)
                    }

                    override fun onChanged(v: StickerViewEdit) {
                        // setHeight is applied to the previously active sticker before stickerEdit
                        // is switched to v.
                        stickerEdit?.setHeight(viewHeight)
                        if (textStickerEdit != null) textStickerEdit?.setInEdit(false)
                        if (stickerEdit != null) stickerEdit?.setInEdit(false)
                        stickerEdit = v
                        v.setInEdit(true)
                        v.bringToFront()
                    }
                })
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
    }

    /**
     * Despite the name, each call does a fresh findViewById lookup; nothing is cached.
     */
    fun findViewCached(id: Int): View? = findViewById(id)

    /**
     * Same plain lookup under a second name, for callers that use that name.
     */
    fun `_$_findCachedViewById`(id: Int): View? = findViewById(id)
}
