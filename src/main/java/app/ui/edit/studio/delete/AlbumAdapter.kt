/*
 * Shows a mixed list of photos, day headers and native ads in a grid, and runs a multi-select mode
 * through the support action bar. A long press on a photo starts the action mode. After that, taps
 * flip Image.isSelected, and updateSectionSelection recomputes each header's selection from the
 * photos taken on the same day. Because selection lives on the shared Image objects, each change
 * ends with notifyDataSetChanged and a refresh of the title or the select-all icon. The action
 * menu can select or clear all, delete after a confirm dialog, or share through a chooser, and
 * closing the action mode clears every selection.
 */
package app.ui.edit.studio.delete

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.RecyclerView
import app.nativead.NativeAdBinder
import app.ui.ids.ViewIds
import app.frame.util.BitmapLoader
import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.google.android.gms.ads.formats.UnifiedNativeAdView
import com.obmerix.photocollage.model.Image
import com.obmerix.photocollage.view.customview.SquareLayout
import com.mshoaib.photocollage.R
import com.bumptech.glide.Glide
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.view.ActionMode

/**
 * Items are Image rows, section headers (Image with isSection or any other non-ad object) and ads
 * of type UnifiedNativeAd; selection state is kept on the Image objects themselves.
 */
class AlbumAdapter(@JvmField val activity: Activity, @JvmField val imageList: MutableList<Any>, @JvmField val listener: AlbumListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Set only by the long-press handler. updateActionModeTitle does nothing while this is null.
     */
    @JvmField
    var actionMode: ActionMode? = null
    /**
     * Decides whether check marks are visible and whether a photo tap toggles selection or goes to
     * the listener. A long press sets it to true and onDestroyActionMode sets it back to false.
     */
    var isSelectionMode=false
    /**
     * The action-mode menu captured in onCreateActionMode. updateSelectAllIcon treats its item 0
     * as the select-all entry.
     */
    var menu: Menu? = null
    /**
     * Delete and share share this timestamp, so a tap on either within 800 ms of the last tap on
     * either is ignored.
     */
    var lastClickTime:Long=0

    /**
     * Holds the square root that receives taps, the thumbnail and the check mark shown in
     * selection mode.
     */
    inner class ImageViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val thumbnail: ImageView = view.findViewById(R.id.imageThumbnail)
        val rootLayout: SquareLayout = view.findViewById(R.id.slRoot)
        val selectedImage: ImageView = view.findViewById(R.id.imageSelected)
    }

    /**
     * Finds its views through ViewIds rather than R.id.
     */
    class DateViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val dateText: TextView = view.findViewById(ViewIds.tvDate)
        val countText: TextView = view.findViewById(ViewIds.tvNumber)
        val selectedImage: ImageView = view.findViewById(ViewIds.imageSelected)
    }

    inner class AdViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        val adView: UnifiedNativeAdView = view.findViewById(R.id.ad_view)
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item=imageList[position]
        // getItemViewType derived holder.itemViewType from this same item, so the casts in each
        // branch match the item's class; the one exception is the header branch, which first
        // checks for an Image.
        when (holder.itemViewType) {
            TYPE_DATE -> {
                // A header that is no Image has no date or count to show.
                var image = item as? Image ?: return
                val holder = holder as DateViewHolder
                // Formats the date as day, short month name and four-digit year in the default
                // locale. A null lastModified leaves the text empty.
                holder.dateText.text = if(image.lastModified != null) SimpleDateFormat("dd MMM yyyy", Locale.getDefault()).format(image.lastModified!!) else null

                // The header's check mark gets a type 0 listener, which selects or clears every
                // photo of that day.
                holder.selectedImage.setOnClickListener(SelectionClickListener(0,this,image))
                holder.selectedImage.isSelected = image.isSelected
                if (isSelectionMode) {
                    holder.selectedImage.visibility = View.VISIBLE

                } else {
                    holder.selectedImage.visibility = View.GONE
                }
                // Only counts above 1 use the plural string, so 0 and 1 both take text_item. For
                // example, 3 shows "3 " followed by text_items.
                if (image.numberSection > 1){
                    holder.countText.text =
                        StringBuilder("").append(image.numberSection).append(" ").append(activity.getString(R.string.text_items)).toString()
                }
                else
                    holder.countText.text =
                        StringBuilder("").append(image.numberSection).append(" ").append(activity.getString(R.string.text_item)).toString()

            }
            TYPE_IMAGE -> {
                var image = item as Image
                val imageHolder = holder as ImageViewHolder

                // The header-colored placeholder shows until Glide finishes loading the file.
                // Glide replaces any earlier request on the recycled ImageView.
                val request = Glide.with(activity).asDrawable().load(image.file)
                request.placeholder(R.color.color_header).into(imageHolder.thumbnail)
                imageHolder.selectedImage.isSelected = image.isSelected
                // Runs on every photo bind, so the select-all icon catches up as rows scroll into
                // view.
                updateSelectAllIcon()
                if (isSelectionMode) {
                    imageHolder.selectedImage.visibility = View.VISIBLE
                } else {
                    imageHolder.selectedImage.visibility = View.GONE
                }
                imageHolder.rootLayout.setOnClickListener(SelectionClickListener(1,this,image))

                // The listener hears every long press, but only the first one, outside selection
                // mode, starts the action mode and selects the pressed photo. Returning true
                // consumes the event, so the click listener does not also fire.
                imageHolder.rootLayout.setOnLongClickListener {
                    listener.onImageLongPressed(image)
                    if (!isSelectionMode) {
                        isSelectionMode = true
                        // The activity must be an AppCompatActivity, or this cast throws.
                        actionMode = (activity as AppCompatActivity).startSupportActionMode(actionModeCallback)
                        image.isSelected = true
                        // This call already refreshes the title and the views; the next two lines
                        // repeat that after the header update.
                        updateSectionSelection(this,image.lastModified)
                        updateActionModeTitle()
                        notifyDataSetChanged()
                    }
                    true
                }

            }
            TYPE_AD -> {
                val ad=item as UnifiedNativeAd
                val holder = holder as AdViewHolder
                NativeAdBinder.bind(ad, holder.adView)
            }
        }
    }

    override fun getItemCount(): Int {
        return imageList.size
    }

    /**
     * Ads are checked first. Any other non-Image object, or an Image flagged isSection, becomes a
     * header, and everything else is a photo.
     */
    override fun getItemViewType(position: Int): Int {
        return if (imageList[position] is UnifiedNativeAd) TYPE_AD else {
            if (imageList[position] !is Image || (imageList[position] as Image).isSection) TYPE_DATE else TYPE_IMAGE
        }
    }



    /**
     * An unknown viewType falls back to the photo layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when (viewType) {
            TYPE_AD ->{
                val v = LayoutInflater.from(parent.context).inflate(R.layout.item_ads, parent, false)
                return AdViewHolder(v)
            }
            TYPE_DATE -> {
                val v = LayoutInflater.from(parent.context).inflate(R.layout.item_image_section, parent, false)
                return DateViewHolder(v)
            }
            TYPE_IMAGE -> {
                val v = LayoutInflater.from(parent.context).inflate(R.layout.item_image, parent, false)
                return ImageViewHolder(v)
            }
            else -> {
                val v = LayoutInflater.from(parent.context).inflate(R.layout.item_image, parent, false)
                return ImageViewHolder(v)
            }
        }

    }

    var actionModeCallback: ActionMode.Callback = object : ActionMode.Callback {
        override fun onCreateActionMode(mode: ActionMode?, menu: Menu?): Boolean {
            mode?.menuInflater?.inflate(R.menu.album_action_menu, menu)
            this@AlbumAdapter.menu = menu
            return true
        }

        // Returning false tells the framework the menu needs no update.
        override fun onPrepareActionMode(mode: ActionMode?, menu: Menu?): Boolean {
            return false
        }

        override fun onActionItemClicked(mode: ActionMode?, item: MenuItem?): Boolean {
            when (item?.itemId) {
                R.id.all -> {
                    // Acts as a toggle. If every photo is selected, all Images are cleared,
                    // otherwise all are selected. For example, with 5 photos and 5 selected,
                    // everything is cleared. Headers are included because the loops touch every
                    // Image.
                    if (getSelectedCount() == getImageCount()) {
                        imageList.forEach {
                            if (it is Image)
                                it.isSelected = false
                        }
                        item?.setIcon(R.drawable.ic_unselect)
                    } else {
                        imageList.forEach {
                            if (it is Image)
                                it.isSelected = true
                        }
                        item!!.setIcon(R.drawable.ic_select_mutil)
                    }
                    notifyDataSetChanged()
                    updateActionModeTitle()

                }
                // Example: a second tap 500 ms after the first returns at once. The timestamp is
                // still updated, so a run of quick taps keeps being ignored.
                R.id.delete -> {
                    val uptimeMillis: Long = SystemClock.uptimeMillis()
                    val deltaTime: Long = uptimeMillis - lastClickTime
                    lastClickTime = uptimeMillis
                    if (deltaTime <= 800) {
                        return true
                    }
                    // Only selected photos are gathered; headers are skipped even when they are
                    // selected.
                    var selectedImgList = ArrayList<Any>()
                    imageList.forEach {
                        if(it is Image){
                            if (it.isSelected && !it.isSection) {
                                selectedImgList.add(it)
                            }
                        }
                    }
                    if (selectedImgList.isNotEmpty()){
                        val dialog = AlertDialog.Builder(activity)
                        dialog.setTitle(activity.getString(R.string.are_you_sure))
                        dialog.setMessage(activity.getString(R.string.msg_delete_image))
                        dialog.setCancelable(false)
                        // Cancel is disabled, so only yes or no closes the dialog. Yes hands the
                        // selected images to DeleteConfirmListener.
                        dialog.setPositiveButton(android.R.string.yes, DeleteConfirmListener(this@AlbumAdapter, selectedImgList.filterIsInstance<Image>()))
                        dialog.setNegativeButton(android.R.string.no, NoOpClickListener.instance)
                        dialog.show()
                    }else{
                        // An empty selection shows a hint and opens no dialog.
                        Toast.makeText(activity, R.string.msg_min_photo, Toast.LENGTH_SHORT).show()
                    }

                }
                R.id.share -> {
                    val uptimeMillis: Long = SystemClock.uptimeMillis()
                    val deltaTime: Long = uptimeMillis - lastClickTime
                    lastClickTime = uptimeMillis
                    if (deltaTime <= 800) {
                        return true
                    }
                    var selectedImgList = ArrayList<Any>()
                    imageList.forEach {
                        if(it is Image){
                            if (it.isSelected && !it.isSection) {
                                selectedImgList.add(it)
                            }
                        }
                    }
                    if (selectedImgList.isNotEmpty()){
                        try {
                            // Images without a file are skipped, so there can be fewer URIs than
                            // selected photos. Each URI comes from FileProvider, with the package
                            // name plus ".fileprovider" as the authority.
                            var uris = java.util.ArrayList<Uri>()
                            for (`object` in selectedImgList) {
                                val image = `object` as Image
                                val file = image.file
                                if (file == null) continue
                                uris.add(FileProvider.getUriForFile(activity, activity.packageName + ".fileprovider", file))
                            }
                            val shareIntent = Intent()
                                    .setAction(Intent.ACTION_SEND_MULTIPLE)
                                    .setType("image/*")
                                    .setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                                    .putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris)
                            activity.startActivity(Intent.createChooser(shareIntent, activity.getString(R.string.share_intent_notification_title)))
                        } catch (e: Exception) {
                            e.printStackTrace()
                            Toast.makeText(activity, R.string.msg_share_failed, Toast.LENGTH_SHORT).show()
                        }
                    }
                    else
                        Toast.makeText(activity, R.string.msg_min_photo, Toast.LENGTH_SHORT).show()
                }
            }
            // Every item, handled or not, is reported as consumed.
            return true
        }

        // Runs however the mode ends, including the back button. It clears selection on all
        // Images, headers too, and hides the check marks.
        override fun onDestroyActionMode(mode: ActionMode?) {
            imageList.forEach {
                if (it is Image)
                    it.isSelected = false
            }
            isSelectionMode = false
            notifyDataSetChanged()

        }
    }

    /**
     * The all-selected icon is set immediately. The other icon is posted with a 10 ms delay on a
     * Handler for the calling thread's looper.
     */
    fun updateSelectAllIcon() {
        if (getSelectedCount() == getImageCount()) {
            menu?.getItem(0)?.setIcon(R.drawable.ic_select_mutil)
        } else {
            Handler().postDelayed({ menu?.getItem(0)?.setIcon(R.drawable.ic_unselect) },10)

        }
    }

    /**
     * Counts every non-header Image, selected or not. This is the total that select-all compares
     * against.
     */
    fun getImageCount(): Int {
        var selectedImgCount = 0
        imageList.forEach {
            if (it is Image)
                if (!it.isSection) selectedImgCount++
        }
        return selectedImgCount
    }



    /**
     * Counts only selected non-header Images, so selected headers never raise the number.
     */
    fun getSelectedCount(): Int {
        var selectedImgCount = 0
        imageList.forEach {
            if(it is Image){
                if (!it.isSection && it.isSelected) selectedImgCount++
            }
        }
        return selectedImgCount
    }




    /**
     * For example, three selected photos give text_selected followed by " (3)".
     */
    fun updateActionModeTitle() {
        val title = "${activity.getString(R.string.text_selected)} (${getSelectedCount()})"
        actionMode?.title = title
    }


    /**
     * View-type ids: ad 1, header 2, photo 3.
     */
    companion object {
        private const val TYPE_IMAGE = 3
        private const val TYPE_DATE = 2
        private const val TYPE_AD = 1
        /**
         * Example: a header with numberSection 4 becomes selected when 4 photos from its day are
         * selected, and unselected when only 3 are. With a null date, nothing is counted and no
         * header changes. The finally block refreshes the title and the views even if the loops
         * throw.
         */
        fun updateSectionSelection(adapter: AlbumAdapter, date: Date?){
            try {
                var selectedImgPerSection = 0
                adapter.imageList.forEach {
                    if (it is Image && !it.isSection) {
                        val lastModified = it.lastModified
                        // Counts selected images on the given date's day, then marks that day's
                        // header as selected only if that count equals its numberSection.
                        if (lastModified != null && date != null && !BitmapLoader.isDifferentDay(lastModified, date) && it.isSelected) {
                            selectedImgPerSection++
                        }
                    }
                }
                adapter.imageList.forEach {
                    if (it is Image && it.isSection) {
                        val lastModified = it.lastModified
                        if (lastModified != null && date != null && !BitmapLoader.isDifferentDay(lastModified, date)) {
                            it.isSelected = selectedImgPerSection == it.numberSection
                        }
                    }
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            } finally {
                adapter.updateActionModeTitle()
                adapter.notifyDataSetChanged()
            }
        }
    }
    /**
     * Type 0 is a header's check mark and type 1 is a photo's root. adapter and ar are typed Any
     * and cast inside each branch.
     */
    class SelectionClickListener(private val type:Int, private val adapter: Any, private val ar: Any): View.OnClickListener {
        override fun onClick(v: View?) {
            when(type){
                0-> {
                    val image = ar as Image
                    // The header flips first, and its new state is then copied onto every photo of
                    // its day.
                    image.isSelected=!image.isSelected
                    val isSelected:Boolean=image.isSelected
                    val albumAdapter = adapter as AlbumAdapter
                    val date:Date? = image.lastModified
                    try {
                        albumAdapter.imageList.forEach {
                            if (it is Image && !it.isSection) {
                                val lastModified = it.lastModified
                                // A header tap changes every non-header image on the header's
                                // day; nothing changes when either date is null.
                                if (lastModified != null && date != null && !BitmapLoader.isDifferentDay(lastModified, date)) {
                                    it.isSelected = isSelected
                                }
                            }
                        }
                    } catch (e: java.lang.Exception) {
                        e.printStackTrace()
                    } finally {
                        // Runs whether or not the loop throws; the lines after it refresh the
                        // views again and then the select-all icon.
                        albumAdapter.updateActionModeTitle()
                        albumAdapter.notifyDataSetChanged()
                    }
                    albumAdapter.notifyDataSetChanged()
                    albumAdapter.updateSelectAllIcon()
                }
                1->{
                    val albumAdapter = adapter as AlbumAdapter
                    // Outside selection mode, a tap on a photo is passed to the listener instead
                    // of changing selection.
                    if (albumAdapter.isSelectionMode) {
                        val image = ar as Image
                        image.isSelected=!image.isSelected
                        // A photo toggle can complete or break its day's set, so that day's header
                        // is recomputed.
                        updateSectionSelection(albumAdapter,image.lastModified)
                        albumAdapter.notifyDataSetChanged()
                        albumAdapter.updateSelectAllIcon()
                        albumAdapter.updateActionModeTitle()
                    } else{
                        albumAdapter.listener.onImageClicked(ar as Image)
                    }
                }
            }


        }
    }


    /** The row at position leaves the list. */
    fun removeSelectionAt(position: Int) {
        // Negative positions are ignored. notifyItemRemoved only reports the change, so the entry
        // should already be gone from imageList.
        if (position >= 0) notifyItemRemoved(position)
    }

    /**
     * Receives plain photo taps outside selection mode and every long press on a photo.
     */
    interface AlbumListener {
        fun onImageClicked(image: Image)

        fun onImageLongPressed(image: Image)

        fun onSelectionChanged()
    }
}
