/*
 * Runs the photo editing screen: it loads the photo named by the "photo_path" intent extra into
 * the ImageViewTouchFrame ivEditor, which sits above the background ImageView ivBgEditor, and
 * opens one tool panel at a time as the bottom bar reports selections. Crop, effect, beauty and
 * text editing run in other activities; bitmaps travel to and from them through MyApplication's
 * shared bitmap fields, keyed by startActivityForResult request codes, and onActivityResult
 * reloads the editor and calls applyEffects to rebuild the filter and blur chain. Stickers and
 * text stickers are added as child views of view_editor, and stickerEdit and textStickerEdit hold
 * the sticker of each kind that is currently in edit mode. Background state is kept in
 * backgroundBitmap, blurSourceBitmap, blurProgress and the selected background item and parent,
 * which onBackPressed and the background callbacks paint back onto ivBgEditor.
 */
package com.obmerix.photocollage.view.editor

import android.app.AlertDialog
import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.os.Handler
import android.provider.MediaStore
import android.view.MotionEvent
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

import com.obmerix.photocollage.MyApplication
import com.obmerix.photocollage.view.BeautyActivity
import com.obmerix.photocollage.view.EffectActivity
import com.obmerix.photocollage.view.base.BaseActivity
import com.obmerix.photocollage.view.crop.CropActivity
import com.obmerix.photocollage.view.customview.BottomView
import com.obmerix.photocollage.view.customview.ImageViewTouchFrame
import com.obmerix.photocollage.view.customview.RatioView
import com.obmerix.photocollage.view.customview.background.BackgroundBlurView
import com.obmerix.photocollage.view.customview.background.BackgroundView
import com.obmerix.photocollage.view.customview.draw.DrawView
import com.obmerix.photocollage.view.customview.filter.FilterView
import com.obmerix.photocollage.view.customview.sticker.StickerView
import com.obmerix.photocollage.view.customview.sticker.StickerViewEdit
import com.obmerix.photocollage.view.customview.sticker.TextStickerViewEdit
import com.obmerix.photocollage.view.drawlib.FreeView
import com.obmerix.photocollage.view.text.TextActivity
import com.mshoaib.photocollage.R

import photo.editor.listeners.PhotoEditorClickListener
import app.frame.model.BackgroundItem
import app.frame.model.BackgroundOption
import app.frame.model.BottomViewItem
import app.frame.model.BrushItem
import app.frame.model.ItemSticker
import app.frame.model.TextItem
import app.frame.model.ViewBitmapPair
import app.frame.model.RatioItem
import app.frame.util.EffectRenderer
import app.frame.util.BitmapLoadCallback
import app.callbacks.ItemListener
import app.filter.FilterItem
import app.filter.FilterType
import app.filter.FilterFactory
import app.effect.SaveImageTask
import app.view.blur.BlurHelper
import app.util.AppUtils
import photo.editor.listeners.EditorFinishListener
import photo.editor.listeners.EditorDismissListener
import photo.editor.listeners.EditorScaleListener
import photo.editor.listeners.EditorSeekListener
import photo.editor.listeners.EditorImageCallback
import photo.editor.listeners.EditorFilterRunnable
import app.view.BitmapUtils
import com.obmerix.photocollage.view.customview.ImageViewTouchFrame.TouchFrameListener

import androidx.core.graphics.drawable.toBitmap

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGaussianBlurFilter

/**
 * The activity is itself the listener for every tool panel, so each panel calls straight into the
 * overrides below and all shared editor state stays in the fields of this one object.
 */
class PhotoEditorActivity : BaseActivity(), BottomView.OnItemSelectedListener,
    BackgroundBlurView.BlurListener, ItemListener, StickerView.StickerListener,
    FilterView.Listener, DrawView.DrawListener, BackgroundView.BackgroundListener,
    TouchFrameListener {
    /**
     * Read from the intent in initViews; it becomes the path of the first background item and is
     * the image loaded into the editor.
     */
    var photoPath: String? = null
    /**
     * Replaced by MyApplication's bitmap whenever the effect, crop or beauty screens return, and
     * handed back to the effect and beauty screens as their input; it is also what
     * onBlurProgressChanged blurs when no background item is clicked.
     */
    @JvmField var originalBitmap: Bitmap? = null
    /**
     * Input bitmap for applyEffects; the result screens set it to the same reference they store in
     * originalBitmap.
     */
    @JvmField var workingBitmap: Bitmap? = null
    /**
     * Source image for the background blur; onParentSelected resets it to backgroundBitmap,
     * onBlurItemSelected stores an already blurred image here, and onBackgroundBlurChanged blurs
     * it into backgroundBitmap.
     */
    @JvmField var blurSourceBitmap: Bitmap? = null
    /**
     * Placed in MyApplication.bitmap just before CropActivity starts, so the crop screen works on
     * this bitmap rather than on originalBitmap.
     */
    @JvmField var cropSourceBitmap: Bitmap? = null
    /**
     * The committed background image, shown on ivBgEditor whenever no background item is selected
     * or the selected item's type is 2001; types 2004 and 2005 rebuild it from a capture of
     * ivBgEditor.
     */
    @JvmField var backgroundBitmap: Bitmap? = null
    /**
     * Scale passed to zoomTo after each ratio change so the photo keeps this zoom when view_editor
     * changes shape.
     */
    @JvmField var zoomScale = 1.0f
    /**
     * Blur radius for background blurring, starting at 25; it is pushed into the blur panel when
     * that panel opens and overwritten by each blur progress callback.
     */
    @JvmField var blurProgress: Int = 25
    /**
     * Stays 0 until the first layout pass measures view_editor; new stickers and text stickers are
     * sized with this value through setHeight, and onItemChecked measures it again after a ratio
     * change.
     */
    var editorHeight: Float = 0f
    /**
     * True only between choosing the draw tool and the next back press, which uses it to reset the
     * draw panel and restore the saved drawing paths.
     */
    @JvmField var drawMode = false
    /**
     * Holds a single entry built in initViews from the photo path; the blur panel receives this
     * list as its list of paths.
     */
    var backgroundList: MutableList<BackgroundItem> = ArrayList()
    /**
     * Committed by onDone and cleared by onBackgroundBlurChanged when a parent is given; when it
     * is null every restore path falls back to backgroundBitmap.
     */
    var selectedBackgroundItem: BackgroundItem? = null
    /**
     * The background group last committed; it is handed back to the background panel each time
     * that panel reopens so the panel shows the same group.
     */
    var selectedBackgroundParent: BackgroundOption? = null
    var savingDialog: Dialog? = null
    /**
     * The ratio committed through onItemChecked; updateEditorRatio applies it to view_editor and
     * the ratio panel is preselected with it when reopened.
     */
    var selectedRatio: RatioItem? = null
    /**
     * The image sticker currently in edit mode, if any; before another sticker takes its place the
     * old one is always taken out of edit mode, so at most one image sticker shows edit controls.
     */
    @JvmField var stickerEdit: StickerViewEdit? = null
    /**
     * Text sticker counterpart of stickerEdit; result code 819 applies edited text to whichever
     * sticker this field holds at that moment.
     */
    @JvmField var textStickerEdit: TextStickerViewEdit? = null
    /**
     * The TextItem most recently returned by the text screen, read from the "ITEM_TEXT" extra for
     * both new and edited text.
     */
    var itemText: TextItem? = null
    /**
     * A pending save task; onDestroy cancels it so it does not outlive the activity.
     */
    @JvmField var saveTask: SaveImageTask? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_photo_editor
    }

    /**
     * Wires every view to its listener, then reads the photo path and starts loading it; the path
     * must be read before the background list is built and before loadBitmap is called, since both
     * use it.
     */
    override fun initViews() {
        // Places the adView obtained from BaseActivity into the adViewEditor container at the top
        // of the layout.
        findViewById<FrameLayout>(R.id.adViewEditor).addView(adView)
        val observer: ViewTreeObserver = findViewById<ConstraintLayout>(R.id.view_editor)
            .getViewTreeObserver()
        // Remember the editor height once the layout has been measured
        observer.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            // The height is needed by stickers created later, and the listener removes itself on
            // its first call, so only the first measured height is stored here.
            override fun onGlobalLayout() {
                editorHeight = findViewById<ConstraintLayout>(R.id.view_editor).getHeight().toFloat()
                findViewById<ConstraintLayout>(R.id.view_editor).getViewTreeObserver()
                    .removeOnGlobalLayoutListener(this)
            }
        })
        // A fling on the photo takes both sticker kinds out of edit mode, the same as a tap on the
        // editor or the root.
        findViewById<ImageViewTouchFrame>(R.id.ivEditor).setFlingListener(object : ImageViewTouchFrame.FlingListener {
            override fun onFling(e1: MotionEvent?, e2: MotionEvent?, velocityX: Float, velocityY: Float) {
                deselectAllEdits(this@PhotoEditorActivity)
            }
        })
        findViewById<ImageViewTouchFrame>(R.id.ivEditor).setTouchFrameListener(this)
        // IndexedClickListener dispatches on its index: 0 and 1 both deselect the stickers, and 2
        // acts as a back press.
        findViewById<ConstraintLayout>(R.id.view_editor).setOnClickListener(IndexedClickListener(0, this))
        findViewById<ConstraintLayout>(R.id.clRoot).setOnClickListener(IndexedClickListener(1, this))
        findViewById<ImageView>(R.id.iv_back).setOnClickListener(IndexedClickListener(2, this))
        findViewById<BottomView>(R.id.bottomView).setListener(this)
        findViewById<BackgroundView>(R.id.backgroundView).setListener(this)
        findViewById<BackgroundBlurView>(R.id.bgBlur).setListener(this)
        findViewById<RatioView>(R.id.ratioView).setListener(this)
        findViewById<StickerView>(R.id.viewSticker).setListener(this)
        findViewById<FilterView>(R.id.viewFilter).setListener(this)
        findViewById<DrawView>(R.id.drawView).setListener(this)
        // Scale gestures on the photo are reported to EditorScaleListener, which receives this
        // activity.
        findViewById<ImageViewTouchFrame>(R.id.ivEditor).setOnScaleImageListener(EditorScaleListener(this))
        findViewById<ImageView>(R.id.ivDoneBrush).setOnClickListener(PhotoEditorClickListener(0, this))
        findViewById<SeekBar>(R.id.sb_blur).setOnSeekBarChangeListener(EditorSeekListener(this))
        findViewById<TextView>(R.id.txt_save).setOnClickListener(PhotoEditorClickListener(1, this))
        // The saving dialog is created once here with its title; nothing in this class shows it.
        savingDialog = Dialog(this)
        savingDialog?.setTitle(getString(R.string.action_saving))
        // getStringExtra returns null when the extra is missing, and that null is then passed on
        // to both the background item and the bitmap loader.
        photoPath = getIntent().getStringExtra("photo_path")
        // The first background entry takes type 2001, the type that applyBackgroundItem maps to
        // backgroundBitmap rather than to a resource.
        backgroundList.add(
            BackgroundItem(
                2001,
                photoPath,
                true
            )
        )
        findViewById<BackgroundBlurView>(R.id.bgBlur).setListPath(backgroundList)
        // The loaded photo is handed to EditorImageCallback, which receives this activity to put
        // the result into the editor.
        BitmapUtils.loadBitmap(this, photoPath, EditorImageCallback(this))
    }

    /**
     * Rebuilds the displayed image from workingBitmap: the current filter style (or a plain GPUImageFilter
     * when there is none) is added to the chain first, then a blur stage whose strength comes from
     * the sb_blur seek bar.
     */
    fun applyEffects() {
        // A new renderer is built on every call and released inside the posted runnable once its
        // filtered bitmap has been read, so no renderer is kept between calls.
        val renderer: EffectRenderer = EffectRenderer(this)
        renderer.setInputBitmap(workingBitmap)
        var contrast: GPUImageFilter? = null
        val chain: GPUImageFilterGroup = GPUImageFilterGroup(null)
        val frame: ImageViewTouchFrame? = findViewById(R.id.ivEditor)
        val style: FilterType? = frame?.getFilterModel()?.style
        if (style != null) {
            // createFilter may return null for a style, and in that case the plain GPUImageFilter
            // below is used, so the chain never gets a null stage.
            contrast = FilterFactory.createFilter(this@PhotoEditorActivity, style)
        }
        if (contrast == null) {
            contrast = GPUImageFilter()
        }
        // The filter is passed as both the stage to add and the stage to adjust; isAdjustable
        // decides whether the saved startSize of the filter is applied to it.
        var request: FilterFactory.FilterBuilder = AppUtils.createRequest(
            chain,
            contrast,
            contrast
        )
        if (request.isAdjustable()) {
            // The filter model is read again from the editor frame, so a frame without a model
            // leaves the filter at its default strength.
            val filterModel: FilterItem? = findViewById<ImageViewTouchFrame?>(R.id.ivEditor)?.getFilterModel()
            if (filterModel != null) {
                request.setValue(filterModel.startSize)
            }
        }
        // A positive seek bar value adds an GPUImageGaussianBlurFilter stage that is then adjusted by that value; at 0 a
        // neutral GPUImageFilter is added, so the chain always has two stages.
        val blurFilter: GPUImageFilter = if (findViewById<SeekBar>(R.id.sb_blur).getProgress() > 0) GPUImageGaussianBlurFilter(0f) else GPUImageFilter()
        // The second request reuses the same chain, so the blur stage comes after the filter
        // stage; a GPUImageGaussianBlurFilter starts at 0 and gets the seek bar value only if its
        // request is adjustable.
        request = AppUtils.createRequest(chain, blurFilter, blurFilter)
        if (request.isAdjustable()) {
            request.setValue(findViewById<SeekBar>(R.id.sb_blur).getProgress())
        }
        renderer.setFilter(chain)
        // Handler() binds to the calling thread's looper, so rendering runs as a later message on
        // this thread and setImageBitmapKeepstate swaps in the result without resetting the zoom.
        Handler().post(Runnable {
            val result: Bitmap = renderer.getFilteredBitmap()
            findViewById<ImageViewTouchFrame>(R.id.ivEditor).setImageBitmapKeepstate(result)
            findViewById<ImageViewTouchFrame>(R.id.ivEditor).invalidate()
            renderer.release()
        })
    }

    /**
     * Snapshots ivBgEditor at its current on-screen size by drawing it into a new ARGB_8888
     * bitmap; Bitmap.createBitmap throws if the view has not been laid out and has a zero width or
     * height.
     */
    fun captureBackgroundBitmap(): Bitmap {
        val bitmap =
            Bitmap.createBitmap(findViewById<ImageView>(R.id.ivBgEditor).getWidth(), findViewById<ImageView>(R.id.ivBgEditor).getHeight(), Bitmap.Config.ARGB_8888)
        findViewById<ImageView>(R.id.ivBgEditor).draw(Canvas(bitmap))
        return bitmap
    }

    /**
     * Every branch runs only for RESULT_OK, so a cancelled crop, effect, beauty, text or picker
     * screen leaves the editor unchanged.
     */
    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                // Return from EffectActivity, started with code 718 by bottom item 9005; both
                // bitmap fields take the shared bitmap and applyEffects then reapplies the current
                // filter and blur on top of it.
                718 -> {
                    workingBitmap = MyApplication.getInstance().bitmap
                    originalBitmap = MyApplication.getInstance().bitmap
                    findViewById<ImageViewTouchFrame>(R.id.ivEditor).setImageBitmapKeepstate(originalBitmap)
                    applyEffects()
                }

                // Return from the new-text screen started by bottom item 9007; the cast requires
                // the result to carry an "ITEM_TEXT" extra and it runs outside the try block
                // below.
                818 -> {
                    itemText = data?.getSerializableExtra("ITEM_TEXT") as TextItem
                    val stickerViewEdit: TextStickerViewEdit = TextStickerViewEdit(this)
                    try {
                        // The rendered text image comes through MyApplication; when it is null no
                        // sticker is added and the TextItem is only stored.
                        val bitmap: Bitmap? = MyApplication.getInstance().textBitmap
                        if (bitmap != null) {
                            stickerViewEdit.setItemText(itemText)
                            stickerViewEdit.setBitmapText(bitmap)
                            stickerViewEdit.setHeight(editorHeight)
                            stickerViewEdit.setBitmapText(bitmap)
                            // Both arguments are -1, the LayoutParams value for match parent, so
                            // the sticker view covers the whole editor area and places its bitmap
                            // inside itself.
                            val layoutParams: RelativeLayout.LayoutParams = RelativeLayout.LayoutParams(
                                -1, -1
                            )
                            findViewById<ConstraintLayout>(R.id.view_editor)
                                .addView(stickerViewEdit, layoutParams)
                            // The pair keeps a reference to this sticker view so that onCancel can
                            // remove exactly this view from the editor.
                            val viewBitmapPair: ViewBitmapPair =
                                ViewBitmapPair(stickerViewEdit, bitmap)
                            // The previous text sticker leaves edit mode before the new one
                            // becomes current and enters it.
                            textStickerEdit?.setInEdit(false)
                            textStickerEdit = stickerViewEdit
                            stickerViewEdit.setInEdit(true)
                            stickerViewEdit.setOperationListener(object : TextStickerViewEdit.OperationListener {
                                override fun onCancel() {
                                    findViewById<ConstraintLayout>(R.id.view_editor)
                                        .removeView(viewBitmapPair.view)
                                }

                                // Reopens the text screen with the sticker's current text and
                                // IS_EDIT set to true; its result comes back under code 819.
                                override fun onEdit(edit: TextStickerViewEdit) {
                                    val textIntent: Intent = Intent(
                                        this@PhotoEditorActivity,
                                        TextActivity::class.java
                                    )
                                    textIntent.putExtra(
                                        "EDIT_TEXT",
                                        edit.getItemText()
                                    )
                                    textIntent.putExtra("IS_EDIT", true)
                                    startActivityForResult(textIntent, 819)
                                }

                                // When this sticker is touched, the previous text sticker and any
                                // image sticker leave edit mode, and the sticker this listener was
                                // created for becomes current and is raised above its siblings.
                                override fun onChanged(edit: TextStickerViewEdit) {
                                    textStickerEdit?.setHeight(editorHeight)
                                    textStickerEdit?.setInEdit(false)
                                    stickerEdit?.setInEdit(false)
                                    textStickerEdit = stickerViewEdit
                                    stickerViewEdit.setInEdit(true)
                                    edit.bringToFront()
                                }
                            })
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                // Return from editing existing text; the new text and bitmap are applied to
                // whichever sticker textStickerEdit holds, and nothing changes when the shared
                // text bitmap is null.
                819 -> {
                    itemText = data?.getSerializableExtra("ITEM_TEXT") as TextItem
                    val newBitmap: Bitmap? = MyApplication.getInstance().textBitmap
                    if (newBitmap != null) {
                        textStickerEdit?.setItemText(itemText)
                        textStickerEdit?.setBitmapEditText(newBitmap)
                    }
                }

                // Return from CropActivity, started with code 999 by bottom item 9001; handled the
                // same way as the effect result.
                999 -> {
                    originalBitmap = MyApplication.getInstance().bitmap
                    workingBitmap = MyApplication.getInstance().bitmap
                    findViewById<ImageViewTouchFrame>(R.id.ivEditor).setImageBitmapKeepstate(originalBitmap)
                    applyEffects()
                }

                // Return from the background image picker; the picked content URI string is added
                // to the blur panel's list, and a result without data is ignored.
                1001 -> if (data != null && data.getDataString() != null) {
                    val path: String? = data.getDataString()
                    findViewById<BackgroundBlurView>(R.id.bgBlur).addItemFromPath(path)
                }

                // Return from the sticker image picker started by onAddStickerClicked; the picked
                // image is loaded and added as a sticker on the UI thread, and a failed load shows
                // the photo problem toast.
                739 -> {
                    if (data != null) {
                        val dataPath = data.dataString
                        if (dataPath != null) {
                            BitmapUtils.loadBitmap(this, dataPath, object :
                                BitmapLoadCallback {
                                override fun onBitmapReady(inputBitmap: Bitmap?) {
                                    runOnUiThread(Runnable { setPhotoBitmap(this@PhotoEditorActivity, inputBitmap) })
                                }

                                override fun onLoadFailed() {
                                    runOnUiThread(Runnable {
                                        val toast: Toast = Toast.makeText(
                                            this@PhotoEditorActivity,
                                            R.string.msg_photo_has_problem,
                                            Toast.LENGTH_SHORT
                                        )
                                        toast.show()
                                    })
                                }
                            })
                            // Returning here skips the toast below, which is shown only when the
                            // result has no data or no data string.
                            return
                        }
                    }
                    val toast: Toast = Toast.makeText(
                        this,
                        R.string.msg_photo_has_problem,
                        Toast.LENGTH_SHORT
                    )
                    toast.show()
                }

                // Return from BeautyActivity, started with code 798 by bottom item 9009; handled
                // the same way as the effect result.
                798 -> {
                    workingBitmap = MyApplication.getInstance().bitmap
                    originalBitmap = MyApplication.getInstance().bitmap
                    findViewById<ImageViewTouchFrame>(R.id.ivEditor).setImageBitmapKeepstate(originalBitmap)
                    applyEffects()
                }

                else -> {}
            }
        }
    }

    /**
     * Back is handled in three steps: leave draw mode, then step back out of the filter editor,
     * then close any open panel; when nothing is open the user is asked whether to leave the
     * editor.
     */
    override fun onBackPressed() {
        findViewById<FreeView>(R.id.freeView).setDrawMode(false)
        if (drawMode) {
            // Only while drawing, the draw panel's selection is reset and FreeView restores its
            // saved paths.
            findViewById<DrawView>(R.id.drawView).resetSelection()
            drawMode = false
            findViewById<FreeView>(R.id.freeView).restoreSavedPaths()
        }
        // While the filter panel is inside its editor, back only returns to the common filter list
        // and leaves all other state alone.
        if (findViewById<FilterView>(R.id.viewFilter).isEditor) {
            findViewById<FilterView>(R.id.viewFilter).showCommonList()
            return
        }
        // If any of these panels is visible, all of them are hidden and the header, save button,
        // ad and bottom bar come back, whichever panel was open.
        if (findViewById<BackgroundView>(R.id.backgroundView).isShown
            || findViewById<FilterView>(R.id.viewFilter).isShown
            || findViewById<StickerView>(R.id.viewSticker).isShown
            || findViewById<DrawView>(R.id.drawView).isShown
            || findViewById<RatioView>(R.id.ratioView).isShown
            || findViewById<LinearLayout>(R.id.llBlur).isShown
            || findViewById<BackgroundBlurView>(R.id.bgBlur).isShown
        ) {
            findViewById<BackgroundView>(R.id.backgroundView).setVisibility(View.GONE)
            findViewById<FilterView>(R.id.viewFilter).setVisibility(View.GONE)
            findViewById<StickerView>(R.id.viewSticker).setVisibility(View.GONE)
            findViewById<DrawView>(R.id.drawView).setVisibility(View.GONE)
            findViewById<RatioView>(R.id.ratioView).setVisibility(View.GONE)
            findViewById<LinearLayout>(R.id.llBlur).setVisibility(View.GONE)
            findViewById<ImageView>(R.id.ivDone).setVisibility(View.GONE)
            findViewById<ImageView>(R.id.ivDoneBrush).setVisibility(View.GONE)
            findViewById<ImageView>(R.id.ivClose).setVisibility(View.GONE)
            findViewById<BackgroundBlurView>(R.id.bgBlur).setVisibility(View.GONE)
            findViewById<FrameLayout>(R.id.adViewEditor).setVisibility(View.VISIBLE)
            findViewById<TextView>(R.id.txt_title).setVisibility(View.VISIBLE)
            findViewById<TextView>(R.id.txt_save).setVisibility(View.VISIBLE)
            findViewById<ImageView>(R.id.iv_back).setVisibility(View.VISIBLE)
            findViewById<BottomView>(R.id.bottomView).setVisibility(View.VISIBLE)
            findViewById<ConstraintLayout>(R.id.headerEditor).setVisibility(View.VISIBLE)
            findViewById<FrameLayout>(R.id.adViewEditor).setVisibility(View.VISIBLE)
            findViewById<TextView>(R.id.txt_title).setText(getString(R.string.title_edit_photo))
            findViewById<BottomView>(R.id.bottomView).clearSelection()
            findViewById<BackgroundView>(R.id.backgroundView).refreshAdapters()
            // After the panels close, the committed ratio and background are applied again, so any
            // preview the panels left behind is replaced by the committed state.
            updateEditorRatio()
            if (selectedBackgroundItem != null) {
                applyBackgroundItem(selectedBackgroundItem!!)
            } else {
                // setColorFilter(0) sets a fully transparent SRC_ATOP tint, which leaves the image
                // pixels unchanged.
                findViewById<ImageView>(R.id.ivBgEditor).setColorFilter(0)
                findViewById<ImageView>(R.id.ivBgEditor).setImageBitmap(backgroundBitmap)
            }
        } else {
            // No panel is open, so back asks for confirmation; the yes button hands off to
            // EditorFinishListener and the no button uses the shared dismiss listener.
            val builder: AlertDialog.Builder = AlertDialog.Builder(this)
            builder.setCancelable(true)
            builder.setMessage(getString(R.string.exit_editor))
            builder.setPositiveButton(
                getString(R.string.action_yes),
                EditorFinishListener(this)
            )
            builder.setNegativeButton(
                getString(R.string.action_no),
                EditorDismissListener.DISMISS_LISTENER
            )
            builder.create()
            builder.show()
        }
    }

    /**
     * Dispatches on the bottom item's type; each branch first takes both sticker kinds out of edit
     * mode and turns FreeView draw mode off, except the draw branch, which turns it on.
     */
    override fun onItemSelected(item: BottomViewItem) {
        stickerEdit?.setInEdit(false)
        textStickerEdit?.setInEdit(false)
        when (item.type) {
            // Opens the ratio panel in place of the bottom bar, preselected with the committed
            // ratio if there is one.
            90010 -> {
                findViewById<FreeView>(R.id.freeView).setDrawMode(false)
                if (selectedRatio != null) {
                    findViewById<RatioView>(R.id.ratioView).setSelectedRatio(selectedRatio)
                }
                findViewById<RatioView>(R.id.ratioView).visibility = View.VISIBLE
                findViewById<BottomView>(R.id.bottomView).visibility = View.GONE
                findViewById<BackgroundView>(R.id.backgroundView).visibility = View.GONE
                findViewById<StickerView>(R.id.viewSticker).visibility = View.GONE
                findViewById<FilterView>(R.id.viewFilter).visibility = View.GONE
                findViewById<LinearLayout>(R.id.llBlur).visibility = View.GONE
                findViewById<DrawView>(R.id.drawView).visibility = View.GONE
            }

            // Hands cropSourceBitmap to CropActivity through MyApplication and clears the bottom
            // selection, since no panel stays open while the crop screen is shown.
            9001 -> {
                findViewById<FreeView>(R.id.freeView).setDrawMode(false)
                MyApplication.getInstance().bitmap = cropSourceBitmap
                val cropIntent: Intent = Intent(this, CropActivity::class.java)
                startActivityForResult(cropIntent, 999)
                findViewById<BottomView>(R.id.bottomView).clearSelection()
                findViewById<BackgroundView>(R.id.backgroundView).visibility = View.GONE
                findViewById<RatioView>(R.id.ratioView).visibility = View.GONE
                findViewById<StickerView>(R.id.viewSticker).visibility = View.GONE
                findViewById<FilterView>(R.id.viewFilter).visibility = View.GONE
                findViewById<LinearLayout>(R.id.llBlur).visibility = View.GONE
                findViewById<DrawView>(R.id.drawView).visibility = View.GONE
            }

            // Opens the background panel in place of the bottom bar and restores the committed
            // background group in it.
            9002 -> {
                findViewById<FreeView>(R.id.freeView).setDrawMode(false)
                findViewById<LinearLayout>(R.id.llBlur).visibility = View.GONE
                findViewById<StickerView>(R.id.viewSticker).visibility = View.GONE
                findViewById<RatioView>(R.id.ratioView).visibility = View.GONE
                findViewById<FilterView>(R.id.viewFilter).visibility = View.GONE
                findViewById<DrawView>(R.id.drawView).visibility = View.GONE
                findViewById<BottomView>(R.id.bottomView).visibility = View.GONE
                findViewById<BackgroundView>(R.id.backgroundView).visibility = View.VISIBLE
                if (selectedBackgroundParent != null) {
                    findViewById<BackgroundView>(R.id.backgroundView).setSelectedBackgroundParent(
                        selectedBackgroundParent!!
                    )
                }
            }

            // Shows the blur controls while the bottom bar stays visible, unlike the ratio,
            // background and draw branches, which hide it.
            9003 -> {
                findViewById<FreeView>(R.id.freeView).setDrawMode(false)
                findViewById<LinearLayout>(R.id.llBlur).visibility = View.VISIBLE
                findViewById<BackgroundView>(R.id.backgroundView).visibility = View.GONE
                findViewById<StickerView>(R.id.viewSticker).visibility = View.GONE
                findViewById<RatioView>(R.id.ratioView).visibility = View.GONE
                findViewById<FilterView>(R.id.viewFilter).visibility = View.GONE
                findViewById<DrawView>(R.id.drawView).visibility = View.GONE
            }

            // Opens the filter panel and marks the filter currently on the editor frame as
            // selected.
            9004 -> {
                findViewById<FreeView>(R.id.freeView).setDrawMode(false)
                findViewById<FilterView>(R.id.viewFilter).visibility = View.VISIBLE
                findViewById<BackgroundView>(R.id.backgroundView).visibility = View.GONE
                findViewById<RatioView>(R.id.ratioView).visibility = View.GONE
                findViewById<StickerView>(R.id.viewSticker).visibility = View.GONE
                findViewById<LinearLayout>(R.id.llBlur).visibility = View.GONE
                findViewById<DrawView>(R.id.drawView).visibility = View.GONE
                findViewById<FilterView>(R.id.viewFilter).setSelectedFilter(
                    findViewById<ImageViewTouchFrame>(R.id.ivEditor).getFilterModel()
                )
            }

            // Sends originalBitmap to EffectActivity through MyApplication; the result comes back
            // under code 718.
            9005 -> {
                findViewById<FreeView>(R.id.freeView).setDrawMode(false)
                findViewById<FilterView>(R.id.viewFilter).visibility = View.GONE
                findViewById<BackgroundView>(R.id.backgroundView).visibility = View.GONE
                findViewById<RatioView>(R.id.ratioView).visibility = View.GONE
                findViewById<StickerView>(R.id.viewSticker).visibility = View.GONE
                findViewById<LinearLayout>(R.id.llBlur).visibility = View.GONE
                findViewById<DrawView>(R.id.drawView).visibility = View.GONE
                findViewById<BottomView>(R.id.bottomView).clearSelection()
                MyApplication.getInstance().bitmap = originalBitmap
                val intent: Intent = Intent(this, EffectActivity::class.java)
                startActivityForResult(intent, 718)
            }

            // Opens the sticker panel; stickers picked there arrive through onStickerSelected.
            9006 -> {
                findViewById<FreeView>(R.id.freeView).setDrawMode(false)
                findViewById<BackgroundView>(R.id.backgroundView).visibility = View.GONE
                findViewById<RatioView>(R.id.ratioView).visibility = View.GONE
                findViewById<StickerView>(R.id.viewSticker).visibility = View.VISIBLE
                findViewById<FilterView>(R.id.viewFilter).visibility = View.GONE
                findViewById<LinearLayout>(R.id.llBlur).visibility = View.GONE
                findViewById<DrawView>(R.id.drawView).visibility = View.GONE
            }

            // Starts the text screen for new text, with IS_EDIT set to false; the result comes
            // back under code 818.
            9007 -> {
                findViewById<FreeView>(R.id.freeView).setDrawMode(false)
                findViewById<BackgroundView>(R.id.backgroundView).visibility = View.GONE
                findViewById<RatioView>(R.id.ratioView).visibility = View.GONE
                findViewById<StickerView>(R.id.viewSticker).visibility = View.GONE
                findViewById<FilterView>(R.id.viewFilter).visibility = View.GONE
                findViewById<LinearLayout>(R.id.llBlur).visibility = View.GONE
                findViewById<DrawView>(R.id.drawView).visibility = View.GONE
                val intent: Intent = Intent(this, TextActivity::class.java)
                intent.putExtra("IS_EDIT", false)
                startActivityForResult(intent, 818)
                findViewById<BottomView>(R.id.bottomView).clearSelection()
            }

            // Starts a fresh drawing: paths are reset and FreeView is raised above the stickers,
            // the save button and ad are hidden, and the brush done button is shown until back is
            // pressed.
            9008 -> {
                findViewById<FreeView>(R.id.freeView).setDrawMode(true)
                findViewById<FreeView>(R.id.freeView).resetPaths()
                findViewById<FreeView>(R.id.freeView).bringToFront()
                findViewById<DrawView>(R.id.drawView).visibility = View.VISIBLE
                findViewById<RatioView>(R.id.ratioView).visibility = View.GONE
                findViewById<BottomView>(R.id.bottomView).visibility = View.GONE
                findViewById<BackgroundView>(R.id.backgroundView).visibility = View.GONE
                findViewById<StickerView>(R.id.viewSticker).visibility = View.GONE
                findViewById<FrameLayout>(R.id.adViewEditor).visibility = View.GONE
                findViewById<FilterView>(R.id.viewFilter).visibility = View.GONE
                findViewById<LinearLayout>(R.id.llBlur).visibility = View.GONE
                findViewById<TextView>(R.id.txt_save).visibility = View.GONE
                findViewById<ImageView>(R.id.iv_back).visibility = View.VISIBLE
                findViewById<TextView>(R.id.txt_title).setText(getString(R.string.action_draw))
                findViewById<ImageView>(R.id.ivDoneBrush).visibility = View.VISIBLE
                // Setting drawMode here is what makes the next back press reset the draw panel and
                // restore FreeView's saved paths.
                drawMode = true
            }

            // Sends originalBitmap to BeautyActivity through MyApplication; the result comes back
            // under code 798.
            9009 -> {
                findViewById<FreeView>(R.id.freeView).setDrawMode(false)
                findViewById<FilterView>(R.id.viewFilter).visibility = View.GONE
                findViewById<BackgroundView>(R.id.backgroundView).visibility = View.GONE
                findViewById<RatioView>(R.id.ratioView).visibility = View.GONE
                findViewById<StickerView>(R.id.viewSticker).visibility = View.GONE
                findViewById<LinearLayout>(R.id.llBlur).visibility = View.GONE
                findViewById<DrawView>(R.id.drawView).visibility = View.GONE
                findViewById<BottomView>(R.id.bottomView).clearSelection()
                MyApplication.getInstance().bitmap = originalBitmap
                val intent: Intent = Intent(this, BeautyActivity::class.java)
                startActivityForResult(intent, 798)
            }

            else -> {}
        }
    }

    /**
     * Restores ivBgEditor from the committed background state, the selected item or else
     * backgroundBitmap, rather than from the parent and item passed in.
     */
    override fun onSelectionChanged(parent: BackgroundOption, item: BackgroundItem) {
        findViewById<TextView>(R.id.txt_save).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.ivDone).visibility = View.GONE
        if (selectedBackgroundItem != null) {
            applyBackgroundItem(selectedBackgroundItem!!)
        } else {
            findViewById<ImageView>(R.id.ivBgEditor).setColorFilter(0)
            findViewById<ImageView>(R.id.ivBgEditor).setImageBitmap(backgroundBitmap)
        }
    }

    /**
     * Opens the blur panel set to the current blurProgress and previews blurSourceBitmap blurred
     * at that radius; when there is no source bitmap, ivBgEditor keeps its current image.
     */
    override fun onParentChanged(parent: BackgroundOption) {
        findViewById<BackgroundBlurView>(R.id.bgBlur).visibility = View.VISIBLE
        findViewById<FrameLayout>(R.id.adViewEditor).visibility = View.INVISIBLE
        findViewById<BackgroundView>(R.id.backgroundView).visibility = View.GONE
        findViewById<BottomView>(R.id.bottomView).visibility = View.GONE
        findViewById<BackgroundBlurView>(R.id.bgBlur).setUpdateProgress(blurProgress)
        findViewById<BackgroundBlurView>(R.id.bgBlur).setBackgroundParent(parent)
        val radius: Int = blurProgress
        if (blurSourceBitmap != null) {
            findViewById<ImageView>(R.id.ivBgEditor).setColorFilter(0)
            val blurHelper: BlurHelper = BlurHelper(this)
            blurHelper.blurRadius = radius
            val bitmap: Bitmap? = blurHelper.blur(blurSourceBitmap)
            findViewById<ImageView>(R.id.ivBgEditor).setImageBitmap(bitmap)
        }
    }

    /**
     * Builds the same two-stage chain as applyEffects, filter first and then the seek bar blur,
     * but takes the filter from the given model and hands the renderer and model to
     * EditorFilterRunnable instead of rendering here.
     */
    override fun onFilterApplied(filterModel: FilterItem) {
        val renderer: EffectRenderer = EffectRenderer(this)
        val chain: GPUImageFilterGroup = GPUImageFilterGroup(null)
        val style: FilterType? = filterModel.style
        var contrast: GPUImageFilter? = null
        if (style != null) {
            contrast = FilterFactory.createFilter(this@PhotoEditorActivity, style)
        }
        if (contrast == null) {
            contrast = GPUImageFilter()
        }
        var request: FilterFactory.FilterBuilder = AppUtils.createRequest(
            chain,
            contrast,
            contrast
        )
        if (request.isAdjustable()) {
            request.setValue(filterModel.startSize)
        }
        val blurFilter: GPUImageFilter = if (findViewById<SeekBar>(R.id.sb_blur).getProgress() > 0) GPUImageGaussianBlurFilter(0f) else GPUImageFilter()
        request = AppUtils.createRequest(chain, blurFilter, blurFilter)
        if (request.isAdjustable()) {
            request.setValue(findViewById<SeekBar>(R.id.sb_blur).getProgress())
        }
        renderer.setFilter(chain)
        // Posted through a Handler on the current looper, so the runnable runs after this callback
        // returns.
        Handler().post(EditorFilterRunnable(this, renderer, filterModel))
    }

    /**
     * Previews a ratio by writing its ratio's toString into view_editor's dimensionRatio, without
     * committing it to selectedRatio; a null ratio yields the string "null".
     */
    override fun onItemSelected(ratio: RatioItem?) {
        val layoutParams: ConstraintLayout.LayoutParams =
            findViewById<ConstraintLayout>(R.id.view_editor).getLayoutParams() as ConstraintLayout.LayoutParams
        layoutParams.dimensionRatio = ratio?.ratio.toString()
        // Reapplies zoomScale so the photo keeps its zoom as the editor changes shape.
        findViewById<ImageViewTouchFrame>(R.id.ivEditor).zoomTo(zoomScale, 5L)
    }

    override fun onBrushSizeChanged(size: Int) {
        findViewById<FreeView>(R.id.freeView).setSizeBrush(size)
    }

    /**
     * A tap on the photo takes both sticker kinds out of edit mode.
     */
    override fun onPhotoSelected(viewId: Int) {
        stickerEdit?.setInEdit(false)
        textStickerEdit?.setInEdit(false)
    }

    /**
     * Closing the sticker panel takes the current image sticker out of edit mode and brings back
     * the bottom bar with no item selected.
     */
    override fun onCloseClicked() {
        stickerEdit?.setInEdit(false)
        findViewById<StickerView>(R.id.viewSticker).visibility = View.GONE
        findViewById<BottomView>(R.id.bottomView).visibility = View.VISIBLE
        findViewById<BottomView>(R.id.bottomView).clearSelection()
    }

    /**
     * Commits the ratio; when isEditor is true the layout is not touched here and only the panel
     * closes.
     */
    override fun onItemChecked(isEditor: Boolean, ratio: RatioItem?) {
        selectedRatio = ratio
        if (!isEditor) {
            updateEditorRatio()
        }
        findViewById<RatioView>(R.id.ratioView).visibility = View.GONE
        findViewById<BottomView>(R.id.bottomView).visibility = View.VISIBLE
        findViewById<ConstraintLayout>(R.id.headerEditor).visibility = View.VISIBLE
        findViewById<BottomView>(R.id.bottomView).clearSelection()
        // The height is read in a posted runnable, on a later pass of the message queue, so
        // stickers added afterwards get the height of the reshaped editor.
        findViewById<ConstraintLayout>(R.id.view_editor).post {
            editorHeight = findViewById<ConstraintLayout>(R.id.view_editor).getHeight().toFloat()
        }
    }

    /**
     * Returns from the blur panel to the background panel; with no committed item,
     * blurSourceBitmap is reset to backgroundBitmap, so the next blur starts from the committed
     * background.
     */
    override fun onParentSelected(parent: BackgroundOption?) {
        findViewById<BackgroundView>(R.id.backgroundView).setIsChildren(false)
        findViewById<BackgroundBlurView>(R.id.bgBlur).visibility = View.GONE
        findViewById<FrameLayout>(R.id.adViewEditor).visibility = View.VISIBLE
        findViewById<BottomView>(R.id.bottomView).visibility = View.GONE
        findViewById<BackgroundView>(R.id.backgroundView).visibility = View.VISIBLE
        if (selectedBackgroundParent != null) {
            findViewById<BackgroundView>(R.id.backgroundView).setSelectedBackgroundParent(selectedBackgroundParent!!)
        }
        if (selectedBackgroundItem != null) {
            applyBackgroundItem(selectedBackgroundItem!!)
        } else {
            blurSourceBitmap = backgroundBitmap
            findViewById<ImageView>(R.id.ivBgEditor).setColorFilter(0)
            findViewById<ImageView>(R.id.ivBgEditor).setImageBitmap(backgroundBitmap)
        }
    }

    /**
     * The picked image returns under code 1001 and is added to the blur panel's list.
     */
    override fun pickBackgroundImage() {
        val intent: Intent = Intent(Intent.ACTION_PICK)
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*")
        startActivityForResult(intent, 1001)
    }

    /**
     * The picked image returns under code 739 and becomes an image sticker; an exception from
     * startActivityForResult, such as no app able to handle the pick, is only printed.
     */
    override fun onAddStickerClicked() {
        try {
            val intent: Intent = Intent(Intent.ACTION_PICK)
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*")
            startActivityForResult(intent, 739)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Stores the blurred image itself as blurSourceBitmap, so a later blur in onParentChanged or
     * onBackgroundBlurChanged works on an image that is already blurred.
     */
    override fun onBlurItemSelected(bgBlurItem: BackgroundItem) {
        BitmapUtils.loadBitmap(this, bgBlurItem.path, object :
            BitmapLoadCallback {
            override fun onBitmapReady(inputBitmap: Bitmap?) {
                runOnUiThread(Runnable {
                    blurSourceBitmap = BlurHelper(this@PhotoEditorActivity).blur(inputBitmap)
                    findViewById<ImageView>(R.id.ivBgEditor).setImageBitmap(blurSourceBitmap)
                })
            }

            override fun onLoadFailed() {
                runOnUiThread(Runnable {
                    val toast: Toast = Toast.makeText(
                        this@PhotoEditorActivity,
                        R.string.msg_photo_has_problem,
                        Toast.LENGTH_SHORT
                    )
                    toast.show()
                })
            }
        })
    }

    /**
     * Commits the blur: when a parent is given, the selected item is dropped so later restores
     * show backgroundBitmap, which is rebuilt here by blurring blurSourceBitmap at the new
     * progress before the panel closes.
     */
    override fun onBackgroundBlurChanged(
        progress: Int,
        clickBackgroundItem: BackgroundItem?,
        parent: BackgroundOption?
    ) {
        findViewById<BottomView>(R.id.bottomView).clearSelection()
        findViewById<BackgroundView>(R.id.backgroundView).setSelectedChildrenBackground(null)
        if (parent != null) {
            selectedBackgroundItem = null
            selectedBackgroundParent = parent
        }
        blurProgress = progress
        if (clickBackgroundItem != null) {
            // The bitmap loaded for the clicked item is stored as blurSourceBitmap only when its
            // callback runs; the blur below uses whatever blurSourceBitmap holds when that line
            // runs.
            BitmapUtils.loadBitmap(this, clickBackgroundItem.path, object :
                BitmapLoadCallback {
                override fun onBitmapReady(inputBitmap: Bitmap?) {
                    runOnUiThread(Runnable { blurSourceBitmap = inputBitmap })
                }

                override fun onLoadFailed() {
                    runOnUiThread(Runnable {
                        val toast: Toast = Toast.makeText(
                            this@PhotoEditorActivity,
                            R.string.msg_photo_has_problem,
                            Toast.LENGTH_SHORT
                        )
                        toast.show()
                    })
                }
            })
        }
        val blurHelper: BlurHelper = BlurHelper(this)
        blurHelper.blurRadius = blurProgress
        backgroundBitmap = blurHelper.blur(blurSourceBitmap)
        findViewById<BackgroundBlurView>(R.id.bgBlur).setVisibility(View.GONE)
        findViewById<FrameLayout>(R.id.adViewEditor).setVisibility(View.VISIBLE)
        findViewById<BackgroundView>(R.id.backgroundView).visibility = View.GONE
        findViewById<BottomView>(R.id.bottomView).visibility = View.VISIBLE
    }

    /**
     * Previews a blur radius without committing backgroundBitmap: a clicked item is loaded and
     * blurred at this progress, otherwise originalBitmap is blurred; both are shown directly on
     * ivBgEditor.
     */
    override fun onBlurProgressChanged(progress: Int, clickBackgroundItem: BackgroundItem?) {
        blurProgress = progress
        findViewById<ImageView>(R.id.ivBgEditor).setColorFilter(0)
        if (clickBackgroundItem != null) {
            BitmapUtils.loadBitmap(this, clickBackgroundItem.path, object :
                BitmapLoadCallback {
                override fun onBitmapReady(inputBitmap: Bitmap?) {
                    runOnUiThread(Runnable {
                        val blurHelper: BlurHelper = BlurHelper(this@PhotoEditorActivity)
                        // The callback blurs with the progress captured by this call, not with
                        // blurProgress, which a later call may already have changed.
                        blurHelper.blurRadius = progress
                        val bitmap: Bitmap? = blurHelper.blur(inputBitmap)
                        findViewById<ImageView>(R.id.ivBgEditor).setImageBitmap(bitmap)
                    })
                }

                override fun onLoadFailed() {
                    runOnUiThread(Runnable {
                        val toast: Toast = Toast.makeText(
                            this@PhotoEditorActivity,
                            R.string.msg_photo_has_problem,
                            Toast.LENGTH_SHORT
                        )
                        toast.show()
                    })
                }
            })
        } else {
            val blurHelper: BlurHelper = BlurHelper(this)
            blurHelper.blurRadius = progress
            val bitmap: Bitmap? = blurHelper.blur(originalBitmap)
            findViewById<ImageView>(R.id.ivBgEditor).setImageBitmap(bitmap)
        }
    }

    /**
     * Keeps only the chosen filter marked in the panel, then closes the panel and returns to the
     * bottom bar with no item selected.
     */
    override fun onFilterPreview(filterModel: FilterItem) {
        findViewById<FilterView?>(R.id.viewFilter)?.clearOthers(filterModel)
        findViewById<FilterView>(R.id.viewFilter).setVisibility(View.GONE)
        findViewById<BottomView>(R.id.bottomView).visibility = View.VISIBLE
        findViewById<BottomView>(R.id.bottomView).clearSelection()
    }

    /**
     * Commits the background panel's choice; both fields are overwritten even with nulls, so
     * finishing with no item makes later restores fall back to backgroundBitmap.
     */
    override fun onDone(parent: BackgroundOption?, item: BackgroundItem?) {
        findViewById<BackgroundView>(R.id.backgroundView).visibility = View.GONE
        findViewById<BottomView>(R.id.bottomView).visibility = View.VISIBLE
        findViewById<BottomView>(R.id.bottomView).clearSelection()
        findViewById<BackgroundView>(R.id.backgroundView).refreshAdapters()
        selectedBackgroundItem = item
        selectedBackgroundParent = parent
        if (item != null && parent != null) {
            findViewById<BackgroundView>(R.id.backgroundView).setSelectedChildrenBackground(item)
            val typeBackground: Int = item.typeBackground
            // For types 2004 and 2005, backgroundBitmap is rebuilt from a capture of ivBgEditor as
            // it is drawn now, combined with the item's resource; other types leave
            // backgroundBitmap unchanged.
            if (typeBackground == 2005 || typeBackground == 2004) {
                backgroundBitmap = BitmapUtils.createBackgroundBitmap(
                    this,
                    captureBackgroundBitmap(),
                    item.resourceId
                )
            }
        }
    }

    /**
     * A sticker resource that does not resolve to a drawable gives a null bitmap, which
     * addStickerBitmap ignores.
     */
    override fun onStickerSelected(itemSticker: ItemSticker) {
        val drawable: Drawable? = getDrawable(itemSticker.resourceId)
        val bitmap: Bitmap? = if ((drawable != null)) drawable.toBitmap() else null
        addStickerBitmap(bitmap)
    }

    /**
     * Adds a bitmap as a new image sticker that fills view_editor and makes it the one current
     * image sticker; a null bitmap adds nothing, and exceptions during setup are printed without
     * rethrowing.
     */
    fun addStickerBitmap(bitmap: Bitmap?) {
        val stickerViewEdit: StickerViewEdit = StickerViewEdit(this)
        if (bitmap != null) {
            try {
                stickerViewEdit.setBitmap(bitmap)
                stickerViewEdit.setHeight(editorHeight)
                stickerViewEdit.setBitmap(bitmap, 4)
                val layoutParams: RelativeLayout.LayoutParams =
                    RelativeLayout.LayoutParams(-1, -1)
                findViewById<ConstraintLayout>(R.id.view_editor)
                    .addView(stickerViewEdit, layoutParams)
                val viewBitmapPair: ViewBitmapPair = ViewBitmapPair(stickerViewEdit, bitmap)
                // The previous image sticker leaves edit mode before the new one takes its place,
                // so only one stays editable.
                stickerEdit?.setInEdit(false)
                stickerEdit = stickerViewEdit
                stickerViewEdit.setInEdit(true)
                stickerViewEdit.setOperationListener(object :
                    StickerViewEdit.OperationListener {
                    override fun onCancel() {
                        findViewById<ConstraintLayout>(R.id.view_editor)
                            .removeView(viewBitmapPair.view)
                    }

                    // On touch, the previous image sticker and any text sticker leave edit mode,
                    // and the touched sticker, passed in as the argument here, becomes current and
                    // is raised to the front.
                    override fun onChanged(stickerView: StickerViewEdit) {
                        stickerEdit?.setHeight(editorHeight)
                        stickerEdit?.setInEdit(false)
                        textStickerEdit?.setInEdit(false)
                        stickerEdit = stickerView
                        stickerView.setInEdit(true)
                        stickerView.bringToFront()
                    }
                })
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Closes the filter panel and brings back the bottom bar with no item selected.
     */
    override fun onFilterSelected(filterModel: FilterItem?) {
        findViewById<BottomView>(R.id.bottomView).visibility = View.VISIBLE
        findViewById<FilterView>(R.id.viewFilter).setVisibility(View.GONE)
        findViewById<BottomView>(R.id.bottomView).clearSelection()
    }

    /**
     * Selecting the brush leaves eraser mode so the next stroke paints.
     */
    override fun onBrushClicked() {
        findViewById<FreeView>(R.id.freeView).setDrawMode(true)
        findViewById<FreeView>(R.id.freeView).setEraser(false)
    }

    /**
     * Undo and redo both turn the eraser off first, so FreeView is back in brush mode after the
     * step.
     */
    override fun onUndoClicked() {
        findViewById<FreeView>(R.id.freeView).setEraser(false)
        findViewById<FreeView>(R.id.freeView).undo()
    }

    override fun onBrushSelected(brushItem: BrushItem) {
        findViewById<FreeView>(R.id.freeView).setDrawMode(true)
        findViewById<FreeView>(R.id.freeView).setTypeBrush(brushItem.type)
    }

    /**
     * The pending save task is cancelled and cleared before the activity is torn down by
     * super.onDestroy.
     */
    public override fun onDestroy() {
        if (saveTask != null) {
            saveTask?.cancel(true)
            saveTask = null
        }
        super.onDestroy()
    }

    override fun onEraserSizeChanged(size: Int) {
        findViewById<FreeView>(R.id.freeView).setSizeEraser(size)
    }

    override fun onColorPicked(color: Int) {
        findViewById<FreeView>(R.id.freeView).setColorBrush(color)
    }

    /**
     * Previews a background child on ivBgEditor; for types 2004 and 2005 the composed bitmap is
     * shown but, unlike onDone and applyBackgroundItem, not stored in backgroundBitmap.
     */
    override fun onChildChanged(item: BackgroundItem) {
        findViewById<ImageView>(R.id.ivBgEditor).setColorFilter(0)
        val typeBackground: Int = item.typeBackground
        if (typeBackground != 2005 && typeBackground != 2004) {
            findViewById<ImageView>(R.id.ivBgEditor).setImageResource(item.resourceId)
        } else {
            val result: Bitmap? = BitmapUtils.createBackgroundBitmap(
                this,
                captureBackgroundBitmap(),
                item.resourceId
            )
            findViewById<ImageView>(R.id.ivBgEditor).setImageBitmap(result)
        }
    }

    override fun onRedoClicked() {
        findViewById<FreeView>(R.id.freeView).setEraser(false)
        findViewById<FreeView>(R.id.freeView).redo()
    }

    override fun onEraserClicked() {
        findViewById<FreeView>(R.id.freeView).setEraser(true)
    }

    /**
     * Applies a committed item in one of three ways: type 2001 shows backgroundBitmap, types 2004
     * and 2005 rebuild backgroundBitmap from a capture of ivBgEditor plus the item's resource, and
     * any other type shows the item's resource.
     */
    fun applyBackgroundItem(item: BackgroundItem) {
        findViewById<ImageView>(R.id.ivBgEditor).setColorFilter(0)
        val typeBackground: Int = item.typeBackground
        if (typeBackground != 2005 && typeBackground != 2004) {
            if (typeBackground == 2001) {
                findViewById<ImageView>(R.id.ivBgEditor).setImageBitmap(backgroundBitmap)
            } else {
                findViewById<ImageView>(R.id.ivBgEditor).setImageResource(item.resourceId)
            }
        } else {
            // The capture draws whatever ivBgEditor shows at that moment, so the composed bitmap
            // builds on the current background image.
            backgroundBitmap = BitmapUtils.createBackgroundBitmap(
                this,
                captureBackgroundBitmap(),
                item.resourceId
            )
            findViewById<ImageView>(R.id.ivBgEditor).setImageBitmap(backgroundBitmap)
        }
    }

    /**
     * Applies selectedRatio to view_editor, or "-1" when no ratio is committed, after syncing the
     * ratio panel's selection; zoomTo with zoomScale then restores the photo's zoom.
     */
    fun updateEditorRatio() {
        findViewById<RatioView>(R.id.ratioView).updateSelection()
        if (selectedRatio != null) {
            val layoutParams: ConstraintLayout.LayoutParams =
                findViewById<ConstraintLayout>(R.id.view_editor).getLayoutParams() as ConstraintLayout.LayoutParams
            layoutParams.dimensionRatio = selectedRatio?.ratio.toString()
        } else {
            val layoutParams: ConstraintLayout.LayoutParams =
                findViewById<ConstraintLayout>(R.id.view_editor).getLayoutParams() as ConstraintLayout.LayoutParams
            layoutParams.dimensionRatio = "-1"
        }
        findViewById<ImageViewTouchFrame>(R.id.ivEditor).zoomTo(zoomScale, 5L)
    }

    /**
     * Click listener that selects its action by the index given at construction; initViews creates
     * it with indices 0, 1 and 2.
     */
    class IndexedClickListener(private val id: Int, private val activity: PhotoEditorActivity) : View.OnClickListener {
        override fun onClick(v: View) {
            when (id) {
                0 -> deselectAllEdits(activity)
                1 -> deselectAllEdits(activity)
                2 -> activity.onBackPressed()
                else -> throw NullPointerException()
            }
        }
    }

    /**
     * Looks the view up again on every call; nothing is stored between calls.
     */
    fun findViewCached(id: Int): View? = findViewById(id)

    companion object {
        @JvmStatic
        fun deselectAllEdits(activity: PhotoEditorActivity) {
            activity.stickerEdit?.setInEdit(false)
            activity.textStickerEdit?.setInEdit(false)
        }

        @JvmStatic
        fun setPhotoBitmap(
            activity: PhotoEditorActivity,
            inputBitmap: Bitmap?
        ) {
            activity.addStickerBitmap(inputBitmap)
        }

        @JvmStatic
        fun captureEditorBitmap(activity: PhotoEditorActivity): Bitmap {
            val bitmap: Bitmap =
                Bitmap.createBitmap(activity.findViewById<ConstraintLayout>(R.id.view_editor).getWidth(), activity.findViewById<ConstraintLayout>(R.id.view_editor).getHeight(), Bitmap.Config.ARGB_8888)
            activity.findViewById<ConstraintLayout>(R.id.view_editor).draw(Canvas(bitmap))
            return bitmap
        }
    }
}
