/*
 * Runs the collage editing screen. It takes photo paths from the intent and waits for flMain's
 * layout before loading them, then lays them out in templateView under a template, ratio, border
 * and background. The bottom menu shows one editing panel at a time, and each panel reports back
 * through the listener interfaces this activity implements. hideAllPanels and restoreBackground
 * return the screen to its plain state. Background state is shared by every background callback
 * through originalBitmap, backgroundBitmap, selectedBackground and selectedChildBackground.
 * Stickers and text stickers are added as children of flMain, so captureFlMain draws them into the
 * saved image, and other screens return through onActivityResult by request code.
 */
package com.obmerix.photocollage.view.collage

import android.app.AlertDialog
import android.app.ProgressDialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.AsyncTask
import android.os.Handler
import android.provider.MediaStore
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.graphics.drawable.toBitmap

import com.obmerix.photocollage.MyApplication
import com.obmerix.photocollage.view.base.BaseActivity
import com.obmerix.photocollage.view.crop.CropActivity
import com.obmerix.photocollage.view.customview.BottomView
import com.obmerix.photocollage.view.customview.background.BackgroundBlurView
import com.obmerix.photocollage.view.customview.background.BackgroundView
import com.obmerix.photocollage.view.customview.collage.BorderLibView
import com.obmerix.photocollage.view.customview.collage.LibMaskImageViewTouch
import com.obmerix.photocollage.view.customview.collage.TemplateView
import com.obmerix.photocollage.view.customview.collage.ViewPhotoEditor
import com.obmerix.photocollage.view.customview.draw.DrawView
import com.obmerix.photocollage.view.customview.filter.FilterView
import com.obmerix.photocollage.view.customview.sticker.StickerView
import com.obmerix.photocollage.view.customview.sticker.StickerViewEdit
import com.obmerix.photocollage.view.customview.sticker.TextStickerViewEdit
import com.obmerix.photocollage.view.pick.PickPhotoActivity
import com.obmerix.photocollage.view.text.TextActivity
import com.mshoaib.photocollage.R

import app.frame.util.BitmapLoadCallback
import app.filter.FilterType
import app.filter.FilterItem
import app.callbacks.ItemListener
import app.frame.model.BackgroundItem
import app.frame.model.BackgroundOption
import app.frame.model.BottomViewItem
import app.frame.model.BrushItem
import app.frame.model.ItemSticker
import app.frame.model.RatioItem
import app.frame.model.TextItem
import app.frame.model.ViewBitmapPair
import app.effect.SaveImageTask
import app.collage.layout.ActivityFinishListener
import app.collage.layout.CollageLayoutListener
import app.collage.layout.CollageSeekBarListener
import app.collage.layout.DismissListener
import app.collage.layout.TemplateLoadTask
import app.collage.layout.TemplateViewListener
import app.collage.model.AssetPathItem
import app.collage.model.FilePathItem
import app.collage.model.TemplateItem
import app.collage.adapter.TemplateAdapter
import app.view.blur.BlurHelper
import app.view.BitmapUtils

import kotlinx.android.synthetic.main.activity_photo_collage.*

import kotlin.math.roundToInt

/**
 * Each panel view calls back into this activity through one of these interfaces. The panel that is
 * open decides which callback fires next, so most callbacks also change which panels are visible.
 */
class PhotoCollageActivity :
    BaseActivity(), BottomView.OnItemSelectedListener, BorderLibView.BorderChangeListener,
    ItemListener, TemplateAdapter.OnTemplateSelectedListener, DrawView.DrawListener,
    BackgroundBlurView.BlurListener, StickerView.StickerListener, FilterView.Listener,
    ViewPhotoEditor.OnEditorActionListener, BackgroundView.BackgroundListener {
    /**
     * Used only by onFilterApplied when applyAll is set, which happens after bottom menu type 3
     * opens the filter panel. It gives the same filter to every cell passed in imageTouches.
     */
    inner class FilterApplyTask(
        val templateView: TemplateView,
        val filterModel: FilterItem?,
        val imageTouches: Array<LibMaskImageViewTouch>,
    ) : AsyncTask<Void?, Void?, Void?>() {
        override fun onPreExecute() {
            // Makes avi visible before any cell changes; onPostExecute hides it again.
            avi.visibility = View.VISIBLE
        }

        /**
         * The cells are views, so they are updated on the main thread, before onPostExecute. The
         * progress indicator covers the whole loop.
         */
        override fun doInBackground(vararg voids: Void?): Void? {
            runOnUiThread {
                for (touch in imageTouches) {
                    touch.setFilterType(filterModel?.style)
                    touch.setProgress(filterModel?.startSize!!)
                    touch.setFilterModel(filterModel)
                    // setAllFilter receives each cell only after its filter type, progress and
                    // model have been set, so templateView sees the new values.
                    templateView.setAllFilter(touch)
                }
            }
            return null
        }

        override fun onPostExecute(aVoid: Void?) {
            avi.visibility = View.GONE
        }
    }

    /**
     * Replaced in initViews by the "list_path" extra, one entry per photo.
     */
    var photoPaths = ArrayList<String>()
    @JvmField var photoBitmaps: MutableList<Bitmap?> = ArrayList()
    @JvmField var photoItems: List<FilePathItem> = ArrayList()
    /**
     * onPhotosLoaded counts these against totalCount, and any entry here triggers the problem
     * toast.
     */
    @JvmField var failedItems: MutableList<AssetPathItem> = ArrayList()
    /**
     * Source image for every background blur. copyEditBitmap hands BlurHelper a copy of it rather
     * than this bitmap. onBackgroundBlurChanged replaces it with a newly loaded picture.
     */
    var originalBitmap: Bitmap? = null
    /**
     * Background shown when no child background is selected. It is replaced by confirmed blur
     * results and, for child types 2004 and 2005, by bitmaps that BitmapUtils builds from img_bg.
     */
    var backgroundBitmap: Bitmap? = null
    /**
     * Kept in step with templateLibView and templateView. The delete action lowers it by one and
     * closes the screen when it reaches 0.
     */
    @JvmField var imageCount = 0
    /**
     * canvasWidth and canvasHeight are passed to setCollageStyle, and canvasHeight also sizes
     * every new sticker and text sticker.
     */
    @JvmField var canvasWidth = 0f
    @JvmField var canvasHeight = 0f
    /**
     * Holds the selected cell's scale when the zoom panel opens; see the delete-free zoom case in
     * onActionSelected for how it maps to the seek bar.
     */
    @JvmField var zoomProgress = 0f
    /**
     * Seek bar value where 15 means no rotation; onRotateChanged sets rotationDegree to
     * rotateCount - 15, so 20 gives 5 degrees and 10 gives -5.
     */
    var rotateCount = 15
    /**
     * Blur radius used by every blur path here, starting at 25. The blur panel replaces it with
     * its level on each progress change and on confirm.
     */
    var blurIntensity = 25
    /**
     * At most one sticker and one text sticker are in edit mode at a time; whenever a new one is
     * selected, the previous one gets inEdit = false.
     */
    @JvmField var selectedSticker: StickerViewEdit? = null
    @JvmField var selectedTextSticker: TextStickerViewEdit? = null
    var textItem: TextItem? = null
    var selectedBackground: BackgroundOption? = null
    var selectedChildBackground: BackgroundItem? = null
    /**
     * Set to true only by bottom menu type 6. While it is true, onBackPressed discards unsaved
     * strokes by restoring the saved paths.
     */
    var isDrawingMode = false
    /**
     * Set by bottom menu type 3 and cleared by hideAllPanels. onFilterApplied uses it to choose
     * between filtering every cell and filtering only the selected one.
     */
    @JvmField var applyAll = false
    /**
     * Null means a square canvas: applyCanvasRatio then uses the dimension ratio "1".
     */
    var selectedRatio: RatioItem? = null
    /**
     * updateProgressDialog does nothing while this is null. onPhotosLoaded dismisses it and sets
     * it to null once every photo is accounted for.
     */
    @JvmField var loadingDialog: ProgressDialog? = null
    /**
     * Null when the chosen filter's style is FilterType.NONE. It is handed to the filter panel
     * when bottom menu type 3 opens it.
     */
    var selectedFilter: FilterItem? = null
    /**
     * Kept so that onDestroy can cancel a save that is still running.
     */
    @JvmField var saveTask: SaveImageTask? = null
    override fun getLayoutId(): Int {
        return R.layout.activity_photo_collage
    }

    /**
     * Setup order matters: the intent paths are read first, photo loading is deferred until flMain
     * has been laid out, and then the border values and all click and panel listeners are
     * attached.
     */
    override fun initViews() {
        adContainerView.addView(adView)
        // The caller must supply "list_path"; if the extra is missing, !! throws a
        // NullPointerException here.
        photoPaths = intent.getStringArrayListExtra("list_path")!!
        val photoPathItems = ArrayList<FilePathItem>()
        for (i in photoPaths!!.indices) {
            photoPathItems.add(FilePathItem(photoPaths!![i], false))
        }
        // Loading waits for a global layout pass on flMain, so the collage can be built with
        // flMain's measured size. CollageLayoutListener receives one FilePathItem per path, each
        // created with false.
        flMain.viewTreeObserver.addOnGlobalLayoutListener(
            CollageLayoutListener(
                this,
                photoPathItems
            )
        )
        // templateView starts with the border panel's current corner, outer and inner values
        // before any photo is placed.
        applyBorderSettings()
        ivBackCollage.setOnClickListener { onBackPressed() }
        ivDoneCollage.setOnClickListener { closeDrawPanel() }
        // Tapping the root area closes whatever panel is open and takes every sticker out of edit
        // mode.
        clRoot.setOnClickListener { v: View? -> hideAllPanels() }
        templateView.setOnClickImageListener(TemplateViewListener(this))
        txtSaveCollage.setOnClickListener {
            // Panels are hidden first, so every sticker leaves edit mode before flMain is drawn
            // into the bitmap that is saved.
            hideAllPanels()
            // flMain is captured here on the main thread, so SaveImageTask receives a finished
            // bitmap rather than the view.
            val task = SaveImageTask(this, captureFlMain())
            saveTask = task
            task.execute()
        }
        sbZoom.setOnSeekBarChangeListener(CollageSeekBarListener(this))
        // Leaving the zoom panel shows the editor panel for the selected cell again, not the
        // bottom menu.
        ivDoneZoom.setOnClickListener {
            view_zoom.visibility = View.GONE
            viewEditorCollage.visibility = View.VISIBLE
        }
        ivBackZoom.setOnClickListener { onBackPressed() }
        bottomView.setListener(this)
        borderLibView.setOnChangeBorderListener(this)
        ratioView.setListener(this)
        templateLibView.setListener(this)
        drawViewCollage.setListener(this)
        bvCollage.setListener(this)
        bgBlurCollage.setListener(this)
        viewStickerCollage.setListener(this)
        viewFilterCollage.setListener(this)
        viewEditorCollage.setListener(this)
    }

    /**
     * Draws flMain and every child view added to it, including stickers and text stickers, into a
     * new ARGB_8888 bitmap at its current size. Bitmap.createBitmap throws
     * IllegalArgumentException if flMain has not been laid out and its width or height is 0.
     */
    fun captureFlMain(): Bitmap {
        val bitmap =
            Bitmap.createBitmap(flMain.width, flMain.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        flMain.draw(canvas)
        return bitmap
    }

    /**
     * Does nothing once the dialog has been dismissed and loadingDialog set to null.
     */
    fun updateProgressDialog(progress: Int) {
        if (loadingDialog != null) {
            loadingDialog!!.progress = progress
        }
    }

    // Runs once every photo has been handled and sets up the collage with the loaded bitmaps
    fun onPhotosLoaded(
        progress: Int,
        totalCount: Int,
        fromAssets: Boolean,
        backgroundItems: MutableList<BackgroundItem>,
        bitmaps: MutableList<Bitmap?>,
        paths: List<String?>,
    ) {
        // An empty backgroundItems list is treated as total failure: the else branch shows the
        // problem toast and closes the screen.
        if (backgroundItems.size > 0) {
            // Proceeds only once every photo is accounted for, counting loaded ones (progress) and
            // failed ones (failedItems). Example: 3 loaded plus 1 failed equals a total of 4, so
            // setup runs.
            if (progress + failedItems.size == totalCount) {
                // Some photos failed but others loaded, so the user is warned and the collage is
                // still built from the rest.
                if (failedItems.size > 0) {
                    Toast.makeText(
                        this,
                        R.string.msg_photo_has_problem,
                        Toast.LENGTH_SHORT
                    ).show()
                }
                if (loadingDialog != null) {
                    loadingDialog!!.dismiss()
                }
                loadingDialog = null
                // Null bitmaps are dropped so that the template receives only photos that loaded.
                // Removing through the iterator avoids a ConcurrentModificationException. Example:
                // [a, null, b] becomes [a, b].
                val iterator = bitmaps.iterator()
                while (iterator.hasNext()) {
                    val bitmap = iterator.next()
                    if (bitmap == null) {
                        iterator.remove()
                    }
                }
                // Entries with an empty path are dropped before the list goes to the blur panel.
                val iterator1 = backgroundItems.iterator()
                while (iterator1.hasNext()) {
                    val backgroundItem = iterator1.next()
                    if (TextUtils.isEmpty(backgroundItem.path)) {
                        iterator1.remove()
                    }
                }
                bgBlurCollage!!.setListPath(backgroundItems)
                // If no entry is left after filtering, no blurred background is set up, and
                // originalBitmap stays as it was.
                if (backgroundItems.size > 0) {
                    if (!TextUtils.isEmpty(backgroundItems[0].path)) {
                        // The first loaded photo becomes the blur source. BlurHelper works on a
                        // copy at most 800 in size, using blurIntensity (25 on the first load).
                        originalBitmap = bitmaps[0]
                        val blurHelper = BlurHelper(this)
                        blurHelper.maxSize = 800f
                        blurHelper.blurRadius = blurIntensity
                        backgroundBitmap = blurHelper.blur(copyEditBitmap())
                        templateView!!.setupBackgroundBmp(backgroundBitmap)
                    }
                }
                // The image count must reach both templateLibView and templateView before
                // TemplateLoadTask runs.
                templateLibView!!.setNumberImage(imageCount)
                templateView!!.imageCount = imageCount
                // Handler() binds to the calling thread's looper. TemplateLoadTask therefore runs
                // 200 ms later on that thread, with the filtered bitmaps and the original paths
                // list.
                val handler = Handler()
                handler.postDelayed(
                    TemplateLoadTask(this, fromAssets, bitmaps, paths),
                    200
                )
            }
        } else {
            Toast.makeText(
                this,
                getString(R.string.msg_photo_has_problem),
                Toast.LENGTH_SHORT
            ).show()
            finish()
        }
    }

    /**
     * The border layout is applied in two steps, from the border panel's outer and inner values,
     * as onOuterChanged and onInnerChanged apply them. Each -1 argument leaves that slot unset in
     * that call.
     */
    fun applyBorderSettings() {
        // The corner radius is applied first, then the two layout passes below.
        templateView!!.setCornerRadius(borderLibView!!.getCorner())
        // Outer pass: with an outer value of 4 the call is updateImageLayout(4f, -1, 8).
        templateView!!.updateImageLayout(
            borderLibView!!.getOuter(),
            -1,
            borderLibView!!.getOuter().toInt() * 2
        )
        // Inner pass: with an inner value of 3 the call is updateImageLayout(3f, 6, -1).
        templateView!!.updateImageLayout(borderLibView!!.getInner().toFloat(), borderLibView!!.getInner() * 2, -1)
    }

    /**
     * Each menu type makes one panel visible and hides the others. Stickers leave edit mode first,
     * so their edit state never overlaps an open panel.
     */
    override fun onItemSelected(bottomViewItem: BottomViewItem) {
        if (selectedSticker != null) {
            selectedSticker!!.inEdit = false
        }
        if (selectedTextSticker != null) {
            selectedTextSticker!!.inEdit = false
        }
        when (bottomViewItem.type) {
            // Type 0 shows templateLibView; the bottom menu stays visible.
            0 -> {
                isDrawingMode = false
                ratioView!!.visibility = View.GONE
                borderLibView!!.visibility = View.GONE
                drawViewCollage!!.visibility = View.GONE
                bvCollage!!.visibility = View.GONE
                viewStickerCollage!!.visibility = View.GONE
                viewFilterCollage!!.visibility = View.GONE
                templateLibView!!.visibility = View.VISIBLE
            }

            // Type 1 shows bvCollage and hides the bottom menu. The parent background chosen
            // earlier is re-selected in it.
            1 -> {
                isDrawingMode = false
                borderLibView!!.visibility = View.GONE
                ratioView!!.visibility = View.GONE
                templateLibView!!.visibility = View.GONE
                drawViewCollage!!.visibility = View.GONE
                viewStickerCollage!!.visibility = View.GONE
                viewFilterCollage!!.visibility = View.GONE
                bottomView!!.visibility = View.GONE
                bvCollage!!.visibility = View.VISIBLE
                if (selectedBackground != null) {
                    bvCollage!!.selectedBackgroundParent = selectedBackground!!
                }
            }

            2 -> {
                isDrawingMode = false
                ratioView!!.visibility = View.GONE
                templateLibView!!.visibility = View.GONE
                drawViewCollage!!.visibility = View.GONE
                bvCollage!!.visibility = View.GONE
                viewStickerCollage!!.visibility = View.GONE
                viewFilterCollage!!.visibility = View.GONE
                borderLibView!!.visibility = View.VISIBLE
            }

            // Type 3 sets applyAll, so onFilterApplied filters every cell. The panel opens on
            // selectedFilter.
            3 -> {
                isDrawingMode = false
                applyAll = true
                viewFilterCollage!!.setType("photo_collage")
                borderLibView!!.visibility = View.GONE
                ratioView!!.visibility = View.GONE
                templateLibView!!.visibility = View.GONE
                drawViewCollage!!.visibility = View.GONE
                bvCollage!!.visibility = View.GONE
                viewStickerCollage!!.visibility = View.GONE
                bottomView!!.visibility = View.INVISIBLE
                viewFilterCollage!!.visibility = View.VISIBLE
                viewFilterCollage!!.setSelectedFilter(selectedFilter)
            }

            4 -> {
                isDrawingMode = false
                borderLibView!!.visibility = View.GONE
                ratioView!!.visibility = View.GONE
                templateLibView!!.visibility = View.GONE
                drawViewCollage!!.visibility = View.GONE
                bvCollage!!.visibility = View.GONE
                bottomView!!.visibility = View.INVISIBLE
                viewFilterCollage!!.visibility = View.GONE
                viewStickerCollage!!.visibility = View.VISIBLE
            }

            // Type 5 opens no panel. It starts TextActivity for a new text, whose result arrives
            // under REQUEST_TEXT, and clears the menu selection.
            5 -> {
                isDrawingMode = false
                borderLibView!!.visibility = View.GONE
                ratioView!!.visibility = View.GONE
                templateLibView!!.visibility = View.GONE
                drawViewCollage!!.visibility = View.GONE
                bvCollage!!.visibility = View.GONE
                viewStickerCollage!!.visibility = View.GONE
                viewFilterCollage!!.visibility = View.GONE
                val intent = Intent(this, TextActivity::class.java)
                intent.putExtra("IS_EDIT", false)
                startActivityForResult(intent, REQUEST_TEXT)
                bottomView!!.clearSelection()
            }

            // Type 6 brings freeViewCollage to the front so strokes are drawn above the collage
            // and reset to the saved paths. It also replaces the header's save button and ad with
            // the Done button and the draw title.
            6 -> {
                isDrawingMode = true
                freeViewCollage!!.bringToFront()
                freeViewCollage!!.setDrawMode(true)
                freeViewCollage!!.resetPaths()
                borderLibView!!.visibility = View.GONE
                ratioView!!.visibility = View.GONE
                templateLibView!!.visibility = View.GONE
                bottomView!!.visibility = View.INVISIBLE
                bvCollage!!.visibility = View.GONE
                viewStickerCollage!!.visibility = View.GONE
                viewFilterCollage!!.visibility = View.GONE
                txtSaveCollage!!.visibility = View.GONE
                adContainerView!!.visibility = View.GONE
                txtTitleCollage!!.text = getString(R.string.action_draw)
                ivDoneCollage!!.visibility = View.VISIBLE
                drawViewCollage!!.visibility = View.VISIBLE
            }

            // Type 7 shows ratioView. onItemChecked or onBackPressed later closes it.
            7 -> {
                isDrawingMode = false
                bottomView!!.visibility = View.INVISIBLE
                borderLibView!!.visibility = View.GONE
                templateLibView!!.visibility = View.GONE
                drawViewCollage!!.visibility = View.GONE
                bvCollage!!.visibility = View.GONE
                viewStickerCollage!!.visibility = View.GONE
                viewFilterCollage!!.visibility = View.GONE
                ivDoneCollage!!.visibility = View.GONE
                ratioView!!.visibility = View.VISIBLE
            }

            else -> {}
        }
    }

    /**
     * A false isChecked applies the stored ratio. In both cases the ratio panel closes and the
     * bottom menu returns with no selection.
     */
    override fun onItemChecked(isChecked: Boolean, ratioItem: RatioItem?) {
        selectedRatio = ratioItem
        if (!isChecked) {
            applyCanvasRatio()
        }
        ratioView!!.visibility = View.GONE
        bottomView!!.visibility = View.VISIBLE
        header!!.visibility = View.VISIBLE
        bottomView!!.clearSelection()
    }

    /**
     * Live preview of a ratio. A null ratio leaves the canvas unchanged. Otherwise flMain's
     * dimensionRatio takes ratio.toString(), and TemplateSetupTask(0, this) runs twice: once from
     * flMain's queue and again 100 ms later.
     */
    override fun onItemSelected(ratioItem: RatioItem?) {
        if (ratioItem == null) {
            return
        }
        val layoutParams = flMain!!.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.dimensionRatio = ratioItem.ratio.toString()
        flMain!!.post(TemplateSetupTask(0, this))
        Handler().postDelayed(TemplateSetupTask(0, this), 100)
    }

    /**
     * Sets flMain's ratio from selectedRatio, or to a square when it is null, then schedules the
     * same two template setups as the preview.
     */
    private fun applyCanvasRatio() {
        ratioView!!.updateSelection()
        if (selectedRatio != null) {
            val layoutParams = flMain!!.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.dimensionRatio = selectedRatio?.ratio.toString()
        } else {
            val layoutParams = flMain!!.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.dimensionRatio = "1"
        }
        flMain!!.post(TemplateSetupTask(0, this))
        Handler().postDelayed(TemplateSetupTask(0, this), 100)
    }

    /**
     * The picked image returns under REQUEST_PHOTO, where its URI string is added to the blur
     * panel's list.
     */
    override fun pickBackgroundImage() {
        val intent = Intent(Intent.ACTION_PICK)
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*")
        startActivityForResult(intent, REQUEST_PHOTO)
    }

    /**
     * setCollageStyle takes the height before the width. The border settings are reapplied to the
     * new style, and the stored rotation is reapplied 100 ms later from rotateCount.
     */
    override fun onTemplateSelected(templateId: TemplateItem?) {
        templateView!!.setCollageStyle(templateId, canvasHeight.toInt(), canvasWidth.toInt())
        applyBorderSettings()
        Handler().postDelayed({ onRotateChanged(rotateCount) }, 100)
    }

    /**
     * Returns from the blur panel to bvCollage and shows the stored background: the selected child
     * item if there is one.
     */
    override fun onParentSelected(background: BackgroundOption?) {
        bvCollage!!.setIsChildren(false)
        bgBlurCollage!!.visibility = View.GONE
        adContainerView!!.visibility = View.VISIBLE
        bvCollage!!.visibility = View.VISIBLE
        if (selectedBackground != null) {
            bvCollage!!.selectedBackgroundParent = selectedBackground!!
        }
        if (selectedChildBackground != null) {
            applyBackgroundItem(selectedChildBackground!!)
        } else {
            // Without a chosen child background, the current blurred bitmap is shown; later blurs
            // still start from the unblurred originalBitmap.
            templateView!!.setupBackgroundBmp(backgroundBitmap)
        }
    }

    /**
     * Stores the confirmed parent and child. Only when both are non-null and the child's type is
     * 2004 or 2005 is backgroundBitmap rebuilt, from a capture of img_bg and the child's
     * resourceId. The bitmap is not pushed to templateView here.
     */
    override fun onDone(parent: BackgroundOption?, child: BackgroundItem?) {
        bvCollage!!.visibility = View.GONE
        bottomView!!.visibility = View.VISIBLE
        bottomView!!.clearSelection()
        bvCollage!!.refreshAdapters()
        selectedChildBackground = child
        selectedBackground = parent
        if (child != null && parent != null) {
            bvCollage!!.selectedChildrenBackground = child
            if (child.typeBackground == 2005 || child.typeBackground == 2004) {
                backgroundBitmap = BitmapUtils.createBackgroundBitmap(
                    this,
                    captureBackgroundImage(),
                    child.resourceId
                )
            }
        }
    }

    /**
     * Draws img_bg at its current size into a new ARGB_8888 bitmap. A width or height of 0 makes
     * Bitmap.createBitmap throw.
     */
    private fun captureBackgroundImage(): Bitmap {
        val width = img_bg!!.width
        val height = img_bg!!.height
        val bitmap = Bitmap.createBitmap(
            width, height,
            Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(bitmap)
        img_bg!!.draw(canvas)
        return bitmap
    }

    /**
     * Picks how to show a stored child background by its typeBackground. For 2004 and 2005 a
     * bitmap is built from img_bg and also kept in backgroundBitmap. 2001 shows backgroundBitmap
     * unchanged, 2003 shows resourceId as a resource, and any other value passes resourceId as a
     * color.
     */
    private fun applyBackgroundItem(backgroundItem: BackgroundItem) {
        if (backgroundItem.typeBackground != 2005 && backgroundItem.typeBackground != 2004) {
            if (backgroundItem.typeBackground == 2001) {
                templateView!!.setupBackgroundBmp(backgroundBitmap)
            } else if (backgroundItem.typeBackground == 2003) {
                templateView!!.setupBackgroundRes(backgroundItem.resourceId)
            } else {
                templateView!!.setupBackgroundColor(backgroundItem.resourceId)
            }
        } else {
            backgroundBitmap = BitmapUtils.createBackgroundBitmap(
                this,
                captureBackgroundImage(),
                backgroundItem.resourceId
            )
            templateView!!.setupBackgroundBmp(backgroundBitmap)
        }
    }

    /**
     * Opens the blur panel at the current intensity and previews a blur of a copy of
     * originalBitmap. maxSize is not set here, and the result is shown without being stored, so
     * backgroundBitmap keeps its previous value.
     */
    override fun onParentChanged(parent: BackgroundOption) {
        bgBlurCollage!!.visibility = View.VISIBLE
        adContainerView!!.visibility = View.INVISIBLE
        bvCollage!!.visibility = View.GONE
        bottomView!!.visibility = View.GONE
        drawViewCollage!!.visibility = View.GONE
        bgBlurCollage!!.setUpdateProgress(blurIntensity)
        bgBlurCollage!!.setBackgroundParent(parent)
        val blurHelper = BlurHelper(this)
        blurHelper.blurRadius = blurIntensity
        val bitmap = blurHelper.blur(copyEditBitmap())
        templateView!!.setupBackgroundBmp(bitmap)
    }

    /**
     * Ignores both arguments and shows the stored selection again, the same way onParentSelected
     * does.
     */
    override fun onSelectionChanged(parent: BackgroundOption, item: BackgroundItem) {
        if (selectedChildBackground != null) {
            applyBackgroundItem(selectedChildBackground!!)
        } else {
            templateView!!.setupBackgroundBmp(backgroundBitmap)
        }
    }

    /**
     * The loaded picture is blurred and shown on the main thread. It is shown only when the blur
     * returns a bitmap that is not recycled and blurIntensity is not 0, so at 0 the display stays
     * unchanged.
     */
    override fun onBlurItemSelected(backgroundItem: BackgroundItem) {
        BitmapUtils.loadBitmap(this, backgroundItem.path, object : BitmapLoadCallback {
            override fun onBitmapReady(bitmap: Bitmap) {
                runOnUiThread {
                    val blurHelper = BlurHelper(this@PhotoCollageActivity)
                    blurHelper.maxSize = 800f
                    blurHelper.blurRadius = blurIntensity
                    val blurredBitmap = blurHelper.blur(bitmap)
                    if (blurredBitmap != null && !blurredBitmap.isRecycled && blurIntensity != 0) {
                        templateView!!.setupBackgroundBmp(blurredBitmap)
                    }
                }
            }

            override fun onLoadFailed() {
                runOnUiThread {
                    Toast.makeText(
                        this@PhotoCollageActivity,
                        R.string.msg_photo_has_problem,
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        })
    }

    /**
     * Previews a child background without storing it; for 2004 and 2005 the generated bitmap is
     * shown but not kept in backgroundBitmap. Any type other than 2002 to 2005 leaves the display
     * unchanged.
     */
    override fun onChildChanged(backgroundItem: BackgroundItem) {
        if (backgroundItem.typeBackground == 2005 || backgroundItem.typeBackground == 2004) {
            templateView!!.setupBackgroundBmp(
                BitmapUtils
                    .createBackgroundBitmap(
                        this,
                        captureBackgroundImage(),
                        backgroundItem.resourceId
                    )
            )
        } else if (backgroundItem.typeBackground == 2003) {
            templateView!!.setupBackgroundRes(backgroundItem.resourceId)
        } else if (backgroundItem.typeBackground == 2002) {
            templateView!!.setupBackgroundColor(backgroundItem.resourceId)
        }
    }

    /**
     * Confirms a blur: the child selection is cleared, so restoreBackground later shows
     * backgroundBitmap, and the level becomes blurIntensity for all later blurs.
     */
    override fun onBackgroundBlurChanged(
        level: Int,
        backgroundItem: BackgroundItem?,
        parent: BackgroundOption?,
    ) {
        bottomView!!.clearSelection()
        bvCollage!!.selectedChildrenBackground = null
        if (parent != null) {
            selectedChildBackground = null
            selectedBackground = parent
        }
        blurIntensity = level
        if (backgroundItem != null) {
            BitmapUtils.loadBitmap(this, backgroundItem.path, object : BitmapLoadCallback {
                override fun onBitmapReady(bitmap: Bitmap) {
                    // originalBitmap is replaced asynchronously, after the blur below, so the new
                    // picture is blurred again here once it has loaded.
                    runOnUiThread {
                        originalBitmap = bitmap
                        val blurHelper = BlurHelper(this@PhotoCollageActivity)
                        blurHelper.maxSize = 800f
                        blurHelper.blurRadius = blurIntensity
                        backgroundBitmap = blurHelper.blur(bitmap)
                    }
                }

                override fun onLoadFailed() {
                    runOnUiThread {
                        Toast.makeText(
                            this@PhotoCollageActivity,
                            R.string.msg_photo_has_problem,
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            })
        }
        // The current originalBitmap is blurred at the new level right away, at most 800 in size.
        val blurHelper = BlurHelper(this)
        blurHelper.maxSize = 800f
        blurHelper.blurRadius = blurIntensity
        backgroundBitmap = blurHelper.blur(originalBitmap)
        // The blur panel closes and the bottom menu returns. templateView is not updated here, so
        // the last preview stays on screen.
        bgBlurCollage!!.visibility = View.GONE
        adContainerView!!.visibility = View.VISIBLE
        bvCollage!!.visibility = View.GONE
        bottomView!!.visibility = View.VISIBLE
    }

    /**
     * Preview while the blur level changes; nothing is stored except blurIntensity. With an item,
     * the blur radius is this call's level, while the zero check reads blurIntensity when the load
     * finishes.
     */
    override fun onBlurProgressChanged(level: Int, backgroundItem: BackgroundItem?) {
        blurIntensity = level
        if (backgroundItem != null) {
            BitmapUtils.loadBitmap(this, backgroundItem.path, object : BitmapLoadCallback {
                override fun onBitmapReady(bitmap: Bitmap) {
                    runOnUiThread {
                        val blurHelper = BlurHelper(this@PhotoCollageActivity)
                        blurHelper.maxSize = 800f
                        blurHelper.blurRadius = level
                        val blurredBitmap = blurHelper.blur(bitmap)
                        if (blurredBitmap != null && !blurredBitmap.isRecycled && blurIntensity != 0) {
                            templateView!!.setupBackgroundBmp(blurredBitmap)
                        }
                    }
                }

                override fun onLoadFailed() {
                    runOnUiThread {
                        Toast.makeText(
                            this@PhotoCollageActivity,
                            R.string.msg_photo_has_problem,
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            })
        } else {
            // With no item, originalBitmap itself (not a copy) is blurred at this level and shown.
            val blurHelper = BlurHelper(this)
            blurHelper.maxSize = 800f
            blurHelper.blurRadius = level
            val bitmap = blurHelper.blur(originalBitmap)
            templateView!!.setupBackgroundBmp(bitmap)
        }
    }

    override fun onCornerChanged(radius: Int) {
        templateView!!.setCornerRadius(radius)
    }

    /**
     * Inner value 5 gives updateImageLayout(5f, 10, -1). Assigning rotationDegree its own value
     * calls its setter again, so the current rotation is applied to the new layout.
     */
    override fun onInnerChanged(inner: Int) {
        templateView!!.updateImageLayout(inner.toFloat(), inner * 2, -1)
        templateView!!.rotationDegree = templateView!!.rotationDegree
    }

    /**
     * corner carries the outer value here: 6 gives updateImageLayout(6f, -1, 12); rotation is then
     * reapplied as in onInnerChanged.
     */
    override fun onOuterChanged(corner: Int) {
        templateView!!.updateImageLayout(corner.toFloat(), -1, corner * 2)
        templateView!!.rotationDegree = templateView!!.rotationDegree
    }

    /**
     * If getDrawable or the conversion throws, for example on an unknown resource id, the stack
     * trace is printed and no sticker is added.
     */
    override fun onStickerSelected(sticker: ItemSticker) {
        try {
            val drawable = getDrawable(sticker.resourceId)
            addStickerBitmap(drawable?.toBitmap())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Each sticker is a full-size child of flMain, so captureFlMain includes it. The new sticker
     * becomes the only one in edit mode.
     */
    private fun addStickerBitmap(bitmap: Bitmap?) {
        val stickerView = StickerViewEdit(this)
        stickerView.setHeight(canvasHeight)
        stickerView.setBitmap(bitmap, 4)
        val layoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        flMain!!.addView(stickerView, layoutParams)
        if (selectedSticker != null) {
            selectedSticker!!.inEdit = false
        }
        selectedSticker = stickerView
        stickerView.inEdit = true
        stickerView.setOperationListener(object : StickerViewEdit.OperationListener {
            // Removes this sticker's view and clears the selection.
            override fun onCancel() {
                flMain!!.removeView(stickerView)
                selectedSticker = null
            }

            // Touching a sticker closes any open panel, moves edit mode to it and brings it to the
            // front, so it is drawn above its siblings.
            override fun onChanged(edit: StickerViewEdit) {
                restoreBackground()
                selectedSticker?.setHeight(canvasHeight)
                selectedSticker?.inEdit = false
                selectedTextSticker?.inEdit = false
                selectedSticker = edit
                edit.inEdit = true
                edit.bringToFront()
            }
        })
    }

    /**
     * Closes every panel and reapplies the stored background. This replaces any preview left on
     * screen by the blur or background panels.
     */
    private fun restoreBackground() {
        hideAllPanels()
        bvCollage!!.refreshAdapters()
        if (selectedChildBackground != null) {
            applyBackgroundItem(selectedChildBackground!!)
        } else {
            templateView!!.setupBackgroundBmp(backgroundBitmap)
        }
    }

    /**
     * Returns the screen to its plain state: stickers out of edit mode, drawing and apply-all
     * flags cleared, every panel hidden, header, ad and bottom menu shown, and long clicks on
     * templateView turned off.
     */
    private fun hideAllPanels() {
        if (selectedSticker != null) {
            selectedSticker!!.inEdit = false
        }
        if (selectedTextSticker != null) {
            selectedTextSticker!!.inEdit = false
        }
        isDrawingMode = false
        applyAll = false
        ivBackCollage!!.setImageResource(R.drawable.ic_back)
        viewFilterCollage!!.visibility = View.GONE
        templateLibView!!.visibility = View.GONE
        bvCollage!!.visibility = View.GONE
        viewStickerCollage!!.visibility = View.GONE
        drawViewCollage!!.visibility = View.GONE
        ratioView!!.visibility = View.GONE
        borderLibView!!.visibility = View.GONE
        viewEditorCollage!!.visibility = View.GONE
        ivDoneCollage!!.visibility = View.GONE
        bgBlurCollage!!.visibility = View.GONE
        adContainerView!!.visibility = View.VISIBLE
        view_zoom.visibility = View.GONE
        txtSaveCollage!!.visibility = View.VISIBLE
        txtTitleCollage!!.visibility = View.VISIBLE
        bottomView!!.visibility = View.VISIBLE
        header!!.visibility = View.VISIBLE
        adContainerView!!.visibility = View.VISIBLE
        txtTitleCollage!!.text = getString(R.string.title_collage_photo)
        bottomView!!.clearSelection()
        templateView!!.setLongClickEnable(false)
    }

    /**
     * Called by the Done button and by hideDrawAndShowEditor.
     */
    private fun closeDrawPanel() {
        // Done keeps the strokes, so the next drawing starts from them.
        freeViewCollage!!.savePaths()
        drawViewCollage!!.visibility = View.GONE
        adContainerView!!.visibility = View.VISIBLE
        ivDoneCollage!!.visibility = View.GONE
        bottomView!!.visibility = View.VISIBLE
        txtTitleCollage!!.visibility = View.VISIBLE
        txtSaveCollage!!.visibility = View.VISIBLE
        ivBackCollage!!.setImageResource(R.drawable.ic_back)
        bottomView!!.clearSelection()
        // Draw mode is turned off after the paths are saved, so later touches add no strokes.
        freeViewCollage!!.setDrawMode(false)
        txtTitleCollage!!.text = getString(R.string.title_collage_photo)
        ivBackCollage!!.setImageResource(R.drawable.ic_back)
    }

    /**
     * Handles the editor panel for the selected cell, matching the item by its resourceID.
     */
    override fun onActionSelected(bottomViewItem: BottomViewItem) {
        when (bottomViewItem.resourceID) {
            // Swapping needs at least two cells. The selected cell becomes secondaryImage and
            // isSwap is set for templateView; with one cell the user sees a not-supported toast.
            R.drawable.btn_swap -> if (templateView!!.imageCount > 1) {
                Toast.makeText(
                    this,
                    getString(R.string.action_swap_image),
                    Toast.LENGTH_LONG
                ).show()
                templateView!!.secondaryImage = templateView!!.imageSelected
                templateView!!.isSwap = true
            } else {
                Toast.makeText(
                    this,
                    getString(R.string.msg_function_does_not_support),
                    Toast.LENGTH_SHORT
                ).show()
            }

            // PickPhotoActivity is started with type_photo 217. Its result under request code 212
            // replaces the selected cell's photo.
            R.drawable.btn_change_editor -> {
                val changePhotoIntent = Intent(this, PickPhotoActivity::class.java)
                changePhotoIntent.putExtra("type_photo", 217)
                startActivityForResult(changePhotoIntent, 212)
            }

            R.drawable.btn_delete_editor -> {
                // The count drops before the check, so deleting the only photo closes the screen.
                // With 3 photos it becomes 2, and 200 ms later the template is rebuilt from
                // templateLibView's template, photoBitmaps without the deleted bitmap, and the
                // border settings.
                imageCount--
                if (imageCount > 0) {
                    restoreBackground()
                    val imageSelected = templateView!!.imageSelected
                    photoBitmaps.remove(imageSelected.bitmapResource)
                    templateLibView!!.setNumberImage(imageCount)
                    templateView!!.imageCount = imageCount
                    Handler().postDelayed({
                        templateView!!.setCollageStyle(
                            templateLibView!!.templateRes,
                            canvasHeight.toInt(),
                            canvasWidth.toInt()
                        )
                        templateView!!.setCollageImageList(photoBitmaps, true)
                        templateView!!.setBitmapResourceList(photoBitmaps)
                        applyBorderSettings()
                    }, 200)
                } else {
                    finish()
                }
            }

            // The bitmap goes to CropActivity through the MyApplication singleton; result 999
            // reads the cropped bitmap back from the same field.
            R.drawable.btn_crop_editor -> {
                val selectedImage = templateView!!.imageSelected
                MyApplication.getInstance().bitmap = selectedImage.bitmapResource
                startActivityForResult(Intent(this, CropActivity::class.java), 999)
            }

            // Filters only the selected cell. The cell's current progress is written into its
            // filter model's startSize, so the panel opens at the strength the cell already has.
            R.drawable.btn_filter_editor -> {
                viewEditorCollage!!.visibility = View.GONE
                viewFilterCollage!!.visibility = View.VISIBLE
                val touchImage = templateView!!.imageSelected
                if (touchImage.filterModel != null) {
                    touchImage.filterModel.startSize = touchImage.progress
                }
                viewFilterCollage!!.setSelectedFilter(touchImage.filterModel)
            }

            // The horizontal, vertical and rotate buttons pass 3, 2 and 1 to applyTransform;
            // filters are reapplied after each change.
            R.drawable.btn_horizontal -> {
                templateView!!.imageSelected.applyTransform(3)
                templateView!!.applyFilters()
            }

            R.drawable.btn_vertical -> {
                templateView!!.imageSelected.applyTransform(2)
                templateView!!.applyFilters()
            }

            R.drawable.btn_rotate -> {
                templateView!!.imageSelected.applyTransform(1)
                templateView!!.applyFilters()
            }

            R.drawable.btn_close_editor -> {
                hideAllPanels()
            }

            // The seek bar shows (scale - 1) / ZOOM_SCALE rounded, so a scale of 1.3 gives
            // progress 10 and a scale of 1 gives 0.
            R.drawable.btn_zoom_editor -> {
                viewEditorCollage!!.visibility = View.GONE
                bottomView!!.visibility = View.INVISIBLE
                view_zoom.visibility = View.VISIBLE
                val imageSelected = templateView!!.imageSelected
                zoomProgress = imageSelected.scale
                sbZoom!!.progress = ((zoomProgress - 1) / ZOOM_SCALE).roundToInt()
            }
        }
    }

    override fun onColorPicked(color: Int) {
        freeViewCollage!!.setColorBrush(color)
    }

    override fun onEraserSizeChanged(i: Int) {
        freeViewCollage!!.setSizeEraser(i)
    }

    override fun onBrushClicked() {
        freeViewCollage!!.setDrawMode(true)
        freeViewCollage!!.setEraser(false)
    }

    /**
     * Undo and redo first turn the eraser off, so the next stroke draws with the brush.
     */
    override fun onUndoClicked() {
        freeViewCollage!!.setEraser(false)
        freeViewCollage!!.undo()
    }

    override fun onEraserClicked() {
        freeViewCollage!!.setEraser(true)
    }

    /**
     * The picked image returns under REQUEST_BACKGROUND and is added as a sticker. A failure to
     * start the picker, such as ActivityNotFoundException, is only printed.
     */
    override fun onAddStickerClicked() {
        try {
            val intent = Intent(Intent.ACTION_PICK)
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*")
            startActivityForResult(intent, REQUEST_BACKGROUND)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Closes the sticker panel and takes every sticker out of edit mode.
     */
    override fun onCloseClicked() {
        if (selectedSticker != null) {
            selectedSticker!!.inEdit = false
        }
        if (selectedTextSticker != null) {
            selectedTextSticker!!.inEdit = false
        }
        viewStickerCollage!!.visibility = View.GONE
        bottomView!!.visibility = View.VISIBLE
        bottomView!!.clearSelection()
    }

    override fun onRedoClicked() {
        freeViewCollage!!.setEraser(false)
        freeViewCollage!!.redo()
    }

    override fun onBrushSizeChanged(i: Int) {
        freeViewCollage!!.setSizeBrush(i)
    }

    override fun onBrushSelected(brushItem: BrushItem) {
        freeViewCollage!!.setDrawMode(true)
        freeViewCollage!!.setTypeBrush(brushItem.type)
    }

    /**
     * Order matters. Draw mode always ends, and unsaved strokes are dropped if drawing was active.
     * The filter panel's editor list goes back to the common list, and any other open panel
     * closes. The blur panel confirms its selection and the ratio panel applies its ratio before
     * the background is restored. With nothing open, a dialog asks before leaving.
     */
    override fun onBackPressed() {
        freeViewCollage!!.setDrawMode(false)
        if (isDrawingMode) {
            drawViewCollage!!.resetSelection()
            isDrawingMode = false
            freeViewCollage!!.restoreSavedPaths()
        }
        if (viewFilterCollage!!.isEditor) {
            viewFilterCollage!!.showCommonList()
        } else if (viewStickerCollage!!.isShown() || templateLibView!!.isShown || bvCollage!!.isShown || bgBlurCollage!!.isShown || borderLibView!!.isShown || viewFilterCollage!!.isShown || drawViewCollage!!.isShown || ratioView!!.isShown || viewEditorCollage!!.isShown || view_zoom.isShown) {
            if (bgBlurCollage!!.isShown) {
                bgBlurCollage!!.confirmSelection()
            }
            if (ratioView!!.isShown) {
                applyCanvasRatio()
            }
            restoreBackground()
        } else {
            val builder = AlertDialog.Builder(this)
            builder.setCancelable(true)
            builder.setMessage(getString(R.string.exit_collage))
            builder.setPositiveButton(
                getString(R.string.action_yes),
                ActivityFinishListener(this)
            )
            builder.setNegativeButton(
                getString(R.string.action_no),
                DismissListener.INSTANCE
            )
            builder.create()
            builder.show()
        }
    }

    /**
     * Only closes the filter panel; the filter itself is applied through onFilterApplied.
     */
    override fun onFilterSelected(filter: FilterItem?) {
        bottomView!!.visibility = View.VISIBLE
        viewFilterCollage!!.visibility = View.GONE
        templateView!!.setLongClickEnable(false)
        bottomView!!.clearSelection()
    }

    override fun onFilterPreview(filter: FilterItem) {
        viewFilterCollage?.clearOthers(filter)
        bottomView!!.visibility = View.VISIBLE
        viewFilterCollage!!.visibility = View.GONE
        templateView!!.setLongClickEnable(false)
        bottomView!!.clearSelection()
    }

    /**
     * FilterType.NONE clears selectedFilter. With applyAll every cell is filtered by
     * FilterApplyTask; otherwise only the selected cell is, and NONE also clears that cell's
     * filter model.
     */
    override fun onFilterApplied(filter: FilterItem) {
        selectedFilter = filter
        if (selectedFilter!!.style == FilterType.NONE) {
            selectedFilter = null
        }
        if (applyAll) {
            FilterApplyTask(
                templateView,
                filter,
                templateView!!.imageTouchArray
            ).execute()
        } else {
            val touchImage = templateView!!.imageSelected
            if (touchImage != null) {
                touchImage!!.setProgress(filter.startSize)
                touchImage.setFilterType(filter.style)
                if (filter.style == FilterType.NONE) {
                    touchImage.setFilterModel(null)
                } else {
                    touchImage.setFilterModel(filter)
                }
                touchImage.invalidate()
                templateView!!.applyFilters()
            }
        }
    }

    override fun onRotateChanged(progress: Int) {
        rotateCount = progress
        // Values 13 to 17 snap to 15, so small moves around the middle give no rotation. For
        // example, 16 gives 0 degrees and 18 gives 3.
        if (progress in 13..17) {
            rotateCount = 15
        }
        templateView!!.rotationDegree = rotateCount - 15
    }

    /**
     * Only RESULT_OK is handled; a cancelled screen leaves everything unchanged.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                REQUEST_PHOTO ->
                    if (data != null) {
                        val path = data.dataString
                        if (path != null) {
                            bgBlurCollage!!.addItemFromPath(path)
                        }
                    }

                // The rendered text comes through MyApplication.textBitmap, not the intent. If it
                // is null, no sticker is added.
                REQUEST_TEXT -> {
                    textItem = data?.getSerializableExtra("ITEM_TEXT") as TextItem
                    val textSticker = TextStickerViewEdit(this)
                    try {
                        val bitmap = MyApplication.getInstance().textBitmap
                        if (bitmap != null) {
                            textSticker.itemText = textItem
                            textSticker.setBitmapText(bitmap)
                            textSticker.setHeight(canvasHeight)
                            textSticker.setBitmapText(bitmap)
                            val layoutParams = RelativeLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams
                                    .MATCH_PARENT
                            )
                            flMain!!.addView(textSticker, layoutParams)
                            // The pair keeps the view that onCancel removes from flMain.
                            val bitmapPair = ViewBitmapPair(textSticker, bitmap)
                            if (selectedTextSticker != null) {
                                selectedTextSticker!!.inEdit = false
                            }
                            selectedTextSticker = textSticker
                            textSticker.inEdit = true
                            textSticker.setOperationListener(object : TextStickerViewEdit.OperationListener {
                                override fun onCancel() {
                                    flMain!!.removeView(bitmapPair.view)
                                }

                                // The edited text returns under REQUEST_EDIT_TEXT and is applied
                                // to selectedTextSticker.
                                override fun onEdit(sticker: TextStickerViewEdit) {
                                    val intent = Intent(this@PhotoCollageActivity, TextActivity::class.java)
                                    intent.putExtra("EDIT_TEXT", sticker.itemText)
                                    intent.putExtra("IS_EDIT", true)
                                    startActivityForResult(intent, REQUEST_EDIT_TEXT)
                                }

                                // selectedTextSticker becomes this listener's own sticker, while
                                // the sticker passed in is brought to the front.
                                override fun onChanged(sticker: TextStickerViewEdit) {
                                    restoreBackground()
                                    selectedTextSticker?.setHeight(canvasHeight)
                                    selectedTextSticker?.inEdit = false
                                    selectedTextSticker = textSticker
                                    textSticker.inEdit = true
                                    sticker.bringToFront()
                                }
                            })
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                // Updates the selected text sticker in place; a null text bitmap leaves it
                // unchanged.
                REQUEST_EDIT_TEXT -> {
                    textItem = data?.getSerializableExtra("ITEM_TEXT") as TextItem
                    val bitmap = MyApplication.getInstance().textBitmap
                    if (bitmap != null) {
                        selectedTextSticker?.itemText = textItem
                        selectedTextSticker?.setBitmapEditText(bitmap)
                    }
                }

                // A picked image is loaded and added as a sticker, and return skips the toast
                // below. Missing data or a missing path falls through to the problem toast.
                REQUEST_BACKGROUND -> {
                    if (data != null) {
                        val path = data.dataString
                        if (path != null) {
                            BitmapUtils.loadBitmap(this, path, object : BitmapLoadCallback {
                                override fun onBitmapReady(bitmap: Bitmap) {
                                    runOnUiThread { addStickerBitmap(bitmap) }
                                }

                                override fun onLoadFailed() {
                                    runOnUiThread {
                                        Toast.makeText(
                                            this@PhotoCollageActivity,
                                            R.string.msg_photo_has_problem,
                                            Toast.LENGTH_SHORT
                                        ).show()
                                    }
                                }
                            })
                            return
                        }
                    }
                    Toast.makeText(this, R.string.msg_photo_has_problem, Toast.LENGTH_SHORT)
                        .show()
                }
                // Crop result: the cropped bitmap replaces the cell's image and is kept in
                // bitmapCrop, while bitmapResource keeps the bitmap it had before.
                999 -> {
                    val touchImage = templateView!!.imageSelected
                    if (touchImage != null) {
                        touchImage!!.setImageBitmapWithStatKeep(null)
                        touchImage.setImageBitmap(
                            MyApplication.getInstance().bitmap,
                            false
                        )
                        touchImage.bitmapCrop = MyApplication.getInstance().bitmap
                        touchImage.invalidate()
                    }
                    templateView!!.applyFilters()
                }

                // The new photo replaces the selected cell's image and its entry in photoBitmaps.
                212 -> if (data != null) {
                    BitmapUtils.loadBitmap(
                        this,
                        data.getStringExtra("photo_path"),
                        object : BitmapLoadCallback {
                            override fun onBitmapReady(bitmap: Bitmap) {
                                runOnUiThread {
                                    val curImage = templateView!!.imageSelected
                                    if (curImage != null) {
                                        curImage!!.setImageBitmapWithStatKeep(null)
                                        curImage.setImageBitmap(bitmap, false)
                                        // The list the template is rebuilt from holds the new photo too.
                                        photoBitmaps[photoBitmaps.indexOf(curImage.bitmapResource)] = bitmap
                                        curImage.bitmapResource = bitmap
                                        // bitmapCrop is cleared, so no earlier crop stays set for
                                        // the new photo.
                                        curImage.bitmapCrop = null
                                        curImage.invalidate()
                                    }
                                    templateView!!.applyFilters()
                                }
                            }

                            override fun onLoadFailed() {
                                runOnUiThread {
                                    Toast.makeText(
                                        this@PhotoCollageActivity,
                                        R.string.msg_photo_has_problem,
                                        Toast.LENGTH_SHORT
                                    ).show()
                                }
                            }
                        })
                }
            }
        }
    }

    /**
     * cancel(true) may interrupt the save thread. The field is cleared so the finished activity no
     * longer holds the task.
     */
    override fun onDestroy() {
        if (saveTask != null) {
            saveTask?.cancel(true)
            saveTask = null
        }
        super.onDestroy()
    }

    /**
     * Returns a mutable copy of originalBitmap with the same config, or null when no original has
     * been set.
     */
    private fun copyEditBitmap(): Bitmap? {
        return if (originalBitmap != null) {
            originalBitmap!!.copy(originalBitmap!!.config, true)
        } else null
    }

    /**
     * Request codes used by startActivityForResult and onActivityResult. ZOOM_SCALE is the scale
     * step per seek bar unit in the zoom panel.
     */
    companion object {
        private const val REQUEST_TEXT = 818
        private const val REQUEST_EDIT_TEXT = 819
        private const val REQUEST_BACKGROUND = 739
        private const val REQUEST_PHOTO = 1001
        private const val ZOOM_SCALE = 0.03

        @JvmStatic
        fun hideDrawAndShowEditor(activity: PhotoCollageActivity) = activity.closeDrawPanel()

        @JvmStatic
        fun captureFlMain(activity: PhotoCollageActivity): Bitmap = activity.captureFlMain()
    }

    /**
     * Both look the view up with findViewById on every call; nothing is cached.
     */
    fun `_$_findCachedViewById`(id: Int): View? = findViewById(id)

    fun findCachedView(id: Int): View? = findViewById(id)
}
