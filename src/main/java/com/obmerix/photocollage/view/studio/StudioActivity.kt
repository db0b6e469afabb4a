/*
 * Lists the PNG files of one folder on external storage in a three-column grid, grouped under day
 * headers, and loads native ads. initViews builds AlbumAdapter over items and starts ImageLoadTask
 * when items is empty. The task lists files off the main thread and posts loadNativeAds to it.
 * Back on the main thread, it either shows the empty state with one ad requested for flAds, or
 * rebuilds items with headers and counts. A sticky "event_update_data" event, received between
 * onStart and onStop, reloads the list. insertAdsIntoList spreads nativeAds through items, and
 * onDestroy cancels the task, dismisses the dialog and destroys the ads.
 */
package com.obmerix.photocollage.view.studio

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Intent
import android.os.AsyncTask
import android.os.Environment
import android.os.RemoteException
import android.text.TextUtils
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.ActionBar
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.VideoOptions
import com.google.android.gms.ads.formats.NativeAdOptions
import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.google.android.gms.internal.ads.zzaby
import com.obmerix.photocollage.model.Image
import com.obmerix.photocollage.view.base.BaseActivity
import com.obmerix.photocollage.view.preview.PreviewActivity
import com.mshoaib.photocollage.R

import app.ui.ids.ViewIds
import app.frame.model.EventData
import app.ui.edit.studio.ImageSpanSizeLookup
import app.ui.edit.studio.PngFilenameFilter
import app.ui.edit.studio.StudioAdFailedListener
import app.ui.edit.studio.StudioAdLoadedCallback
import app.ui.edit.studio.StudioBannerListener
import app.ui.edit.studio.delete.AlbumAdapter
import app.frame.util.BitmapLoader
import app.nativead.AdListenerBridge
import app.nativead.NativeAdRenderer

import e.d.b.a.f.a.a42
import e.d.b.a.f.a.a9
import e.d.b.a.f.a.b22
import e.d.b.a.f.a.d42
import e.d.b.a.f.a.i22
import e.d.b.a.f.a.j12
import e.d.b.a.f.a.k3
import e.d.b.a.f.a.m12
import e.d.b.a.f.a.s12
import e.d.b.a.f.a.x12

import java.io.File
import java.util.Collections
import java.util.Date

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class StudioActivity : BaseActivity(), AlbumAdapter.AlbumListener {
    var albumAdapter: AlbumAdapter? = null
    /**
     * Points at the latest ImageLoadTask so that onDestroy can cancel it; each reload replaces it.
     */
    var loadTask: ImageLoadTask? = null
    /**
     * Set when the save-path dialog is shown, so that onDestroy can dismiss it.
     */
    var pathDialog: AlertDialog? = null
    @JvmField
    var nativeAd: UnifiedNativeAd? = null
    @JvmField
    var adLoader: AdLoader? = null
    /**
     * Holds Image entries (day headers and files) and, after insertAdsIntoList, UnifiedNativeAd entries.
     * AlbumAdapter is built with this list object, and the code here changes it in place and never
     * reassigns it.
     */
    var items: MutableList<Any> = ArrayList()
    @JvmField
    val nativeAds = ArrayList<UnifiedNativeAd>()
    override fun getLayoutId(): Int {
        return R.layout.activity_my_studio
    }

    override fun initViews() {
        setSupportActionBar(findViewById<Toolbar>(ViewIds.toolbar))
        val supportActionBar: ActionBar? = getSupportActionBar()
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        albumAdapter = AlbumAdapter(this, items, this)
        val albumRy = findViewById<RecyclerView>(ViewIds.recyclerAlbum)
        albumRy.setHasFixedSize(true)
        albumRy.adapter = albumAdapter
        // The grid has three columns. ImageSpanSizeLookup, built with the RecyclerView and this
        // activity, decides how many columns each entry spans.
        albumRy.layoutManager = GridLayoutManager(this, 3)
        val layoutManager = albumRy.layoutManager as GridLayoutManager
        layoutManager.spanSizeLookup = ImageSpanSizeLookup(albumRy, this)
        // Loading starts here only while items holds nothing.
        if (items.isEmpty()) {
            val folder = File(Environment.getExternalStorageDirectory(), getString(R.string.image_path))
            if (!folder.exists()) {
                val saveFolder = File(Environment.getExternalStorageDirectory(), getString(R.string.image_path))
                // The folder is created only when storage is mounted, and the mkdirs result is not
                // checked. If the folder is still missing, ImageLoadTask finds no files and shows
                // the empty state.
                if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED && !saveFolder.isDirectory) {
                    saveFolder.mkdirs()
                }
            }
            loadTask = ImageLoadTask()
            loadTask!!.execute()
        }
    }

    override fun onStart() {
        super.onStart()
        // Registering delivers the latest sticky EventData at once, so an update posted while the
        // activity was stopped triggers a reload on the next onStart. Unless it is removed
        // elsewhere, the sticky event is delivered again at each later onStart.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(
        sticky = true,
        threadMode = ThreadMode.MAIN
    )
    /**
     * Runs on the main thread, and any other event string is ignored. The new task replaces
     * loadTask, so onDestroy cancels only this newest task.
     */
    fun updateData(busEvent: EventData) {
        if (TextUtils.equals(busEvent.event, "event_update_data")) {
            loadTask = ImageLoadTask()
            loadTask!!.execute()
        }
    }

    override fun onImageClicked(image: Image) {
        val intent = Intent(this, PreviewActivity::class.java)
        // The preview gets the absolute path under "key_preview". If the Image has no file, the
        // extra is null.
        intent.putExtra("key_preview", image.file?.absolutePath)
        startActivity(intent)
    }

    override fun onImageLongPressed(image: Image) {
    }

    override fun onSelectionChanged() {
        // Only switches to the empty state. When items is not empty, nothing changes here, so the
        // grid's visibility is not restored.
        if (items.isEmpty()) {
            findViewById<RecyclerView>(ViewIds.recyclerAlbum).visibility = View.GONE
            findViewById<ImageView>(ViewIds.imageEmpty).visibility = View.VISIBLE
            findViewById<TextView>(ViewIds.tvEmpty).visibility = View.VISIBLE
        }
    }

    @SuppressLint("StaticFieldLeak")
    inner class ImageLoadTask : AsyncTask<Void?, Void?, ArrayList<Image>>() {
        /**
         * Any exception is printed and the files gathered so far are returned, so a failure shows
         * up as fewer images or none.
         */
        override fun doInBackground(vararg void: Void?): ArrayList<Image> {
            val result = ArrayList<Image>()
            try {
                // The ad list and loader belong to the main thread, like the ad callbacks.
                runOnUiThread { loadNativeAds(this@StudioActivity) }
                val basePath: String = Environment.getExternalStorageDirectory().toString() + "/" + this@StudioActivity.getString(R.string.image_path)
                val baseDir = File(basePath)
                // listFiles returns null when the folder is missing or cannot be read, and that
                // case is handled like an empty folder.
                val filesPng: Array<File>? = baseDir.listFiles(PngFilenameFilter.instance)
                if (filesPng != null && filesPng.size != 0) {
                    for (i in filesPng.indices) {
                        val file = filesPng[i]
                        if (!file.isDirectory) {
                            val fileName = file.name
                            val date = Date(file.lastModified())
                            // Each kept file becomes an Image with its name, the File and its
                            // modification time. A file whose time cannot be read gets a Date of
                            // 0.
                            result.add(Image(fileName, file, date))
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            return result
        }

        /**
         * Runs on the main thread, and does not run at all if the task was cancelled, as onDestroy
         * does.
         */
        override fun onPostExecute(imageList: ArrayList<Image>) {
            if (imageList.isEmpty()) {
                this@StudioActivity.findViewById<RecyclerView>(ViewIds.recyclerAlbum).visibility = View.GONE
                this@StudioActivity.findViewById<ImageView>(ViewIds.imageEmpty).visibility = View.VISIBLE
                this@StudioActivity.findViewById<TextView>(ViewIds.tvEmpty).visibility = View.VISIBLE
                val activity = this@StudioActivity
                // One ad is requested for flAds, which is hidden at this point. NativeAdRenderer
                // receives that container together with the StudioBannerListener.
                val nativeAdContainer = activity.findViewById<FrameLayout>(ViewIds.flAds)
                val bannerListener = StudioBannerListener(activity)
                val adUnitId = activity.getString(R.string.admob_native_id)
                p.u.a.a(activity as Any, "context cannot be null" as Any)
                val adClient: s12? = b22.j.b
                val adapterCreator = a9()
                // A null value read from b22.j.b throws here, inside onPostExecute. This throw is
                // not caught, unlike the matching check in loadNativeAds.
                if (adClient == null) {
                    throw NullPointerException()
                }
                val loaderBuilder = x12(adClient, activity, adUnitId, adapterCreator).a(activity, false) as i22
                nativeAdContainer.visibility = View.GONE
                val renderer = NativeAdRenderer(activity, bannerListener, nativeAdContainer)
                // Each builder step has its own RemoteException catch that logs and moves on. A
                // failed step leaves the loader without that part, and the remaining steps still
                // run.
                try {
                    loaderBuilder.a(k3(renderer))
                } catch (e: RemoteException) {
                    p.u.a.d("Failed to add google native ad listener", e)
                }
                val videoOptionsBuilder = VideoOptions.Builder()
                // Video in this ad starts with sound on.
                videoOptionsBuilder.setStartMuted(false)
                val videoOptions = videoOptionsBuilder.build()
                val adOptionsBuilder = NativeAdOptions.Builder()
                adOptionsBuilder.setVideoOptions(videoOptions)
                val adOptions = adOptionsBuilder.build()
                try {
                    loaderBuilder.a(zzaby(adOptions))
                } catch (e: RemoteException) {
                    p.u.a.d("Failed to specify native ad options", e)
                }
                val adListener = AdListenerBridge(bannerListener)
                try {
                    loaderBuilder.a(j12(adListener))
                } catch (e: RemoteException) {
                    p.u.a.d("Failed to set AdListener.", e)
                }
                var loader: AdLoader?
                try {
                    // If building fails, loader is left null, and the check below then throws a
                    // NullPointerException.
                    loader = AdLoader(activity, loaderBuilder.u0())
                } catch (e: RemoteException) {
                    p.u.a.c("Failed to build AdLoader.", e)
                    loader = null
                }
                val requestBuilder = d42()
                val request = a42(requestBuilder)
                if (loader == null) {
                    throw NullPointerException()
                }
                try {
                    loader.b.a(m12.a(loader.a_4, request))
                } catch (e: RemoteException) {
                    p.u.a.c("Failed to load ad.", e)
                }
            } else {
                // Collections.reverseOrder requires Image to be Comparable and sorts against its
                // natural order. The day grouping below relies on images from one day ending up
                // next to each other.
                Collections.sort(imageList, Collections.reverseOrder())
                this@StudioActivity.items.clear()
                val tmpList = ArrayList<Any>()
                try {
                    // A placeholder only: index 0 replaces it with the first image's date before
                    // any comparison, unless that image has no date.
                    var currentDate = Date()
                    // Worked case with days D1, D1, D2 after sorting: tmpList becomes [header D1,
                    // img1, img2, header D2, img3]. A header is added whenever an image's day
                    // differs from the last header's day, so a day split by another day gets two
                    // headers.
                    for ((index, item) in imageList.withIndex()) {
                        if (item is Image) {
                            if (item.lastModified != null) {
                                // Add first date
                                if (index == 0 && item.lastModified != null) {
                                    tmpList.add(Image(true, item.lastModified!!))
                                    tmpList.add(item)
                                    currentDate = item.lastModified!!
                                } else {
                                    // Add others date
                                    if (item.lastModified != null && BitmapLoader.isDifferentDay(currentDate, item.lastModified!!)) {
                                        tmpList.add(Image(true, item.lastModified!!))
                                        currentDate = item.lastModified!!
                                    }
                                    tmpList.add(item)
                                }
                            }
                        }
                    }
                    // The headers in listDate are the same objects as those in tmpList, so raising
                    // numberSection here changes the entries that end up in items.
                    val listDate: ArrayList<Image> = tmpList.filter { e -> e is Image && e.isSection } as ArrayList<Image>
                    for (date in listDate) {
                        // Each header gains one for every file entry anywhere in tmpList that
                        // falls on its day. In the D1, D1, D2 case, header D1 gains 2 and header
                        // D2 gains 1. The work grows with headers times entries.
                        tmpList.forEach { e ->
                            if (e is Image) {
                                if (e.isSection != true) {
                                    if (e.lastModified != null && date.lastModified != null) {
                                        if (!BitmapLoader.isDifferentDay(e.lastModified!!, date.lastModified!!)) {
                                            date.numberSection += 1
                                        }
                                    }
                                }
                            }
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                // items is filled only after the counting, from tmpList as built so far, even if
                // the try block stopped early.
                this@StudioActivity.items.addAll(tmpList)
                this@StudioActivity.findViewById<RecyclerView>(ViewIds.recyclerAlbum).visibility = View.VISIBLE
                this@StudioActivity.findViewById<ImageView>(ViewIds.imageEmpty).visibility = View.GONE
                this@StudioActivity.findViewById<TextView>(ViewIds.tvEmpty).visibility = View.GONE
                // The single-ad container stays hidden when there are images.
                this@StudioActivity.findViewById<FrameLayout>(ViewIds.flAds).visibility = View.GONE
            }
            // Runs in both branches, so the adapter is told about the new contents of items.
            this@StudioActivity.albumAdapter?.notifyDataSetChanged()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_studio, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onDestroy() {
        if (loadTask != null) {
            // cancel(true) may interrupt doInBackground, and it keeps onPostExecute from running,
            // so no views are touched after destruction.
            loadTask!!.cancel(true)
        }
        if (pathDialog != null) pathDialog!!.dismiss()
        // Each stored ad, and then nativeAd, gets destroy() before its reference is dropped.
        for (ad in nativeAds) {
            ad.destroy()
        }
        nativeAds.clear()
        nativeAd?.destroy()
        nativeAd = null
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
        } else if (item.itemId == R.id.actionPath) {
            val builder = AlertDialog.Builder(this)
            builder.setTitle(R.string.save_path)
                    .setMessage(getString(R.string.txt_current_path))
                    .setPositiveButton(R.string.txt_ok, null)
            // Each tap creates a new dialog and overwrites pathDialog, so onDestroy dismisses only
            // the latest one.
            pathDialog = builder.create()
            pathDialog?.show()
        }
        // Both handled items still return the superclass result rather than true.
        return super.onOptionsItemSelected(item)
    }

    companion object {
        @JvmStatic
        fun insertAdsIntoList(context: StudioActivity) {
            try {
                Log.d("TAG", "size = " + context.nativeAds.size)
                // Nothing happens when either list is empty, which also keeps the division for
                // itemSkip from dividing by zero.
                if (context.nativeAds.size > 0 && context.items.size > 0) {
                    var index = 1
                    // Spacing between ads. With 10 items and 3 ads, 10 / 3 + 1 = 4, so ads go in
                    // at 1, 5 and 9. Each index is counted after the previous insert has shifted
                    // the list. An index past the end of the list ends the inserts; with one item,
                    // items[1] is already past it.
                    val itemSkip = context.items.size / context.nativeAds.size + 1
                    for (ad in context.nativeAds) {
                        if (index >= context.items.size) break
                        // An ad already at index is not replaced. This ad is skipped and index
                        // stays where it is, so a second call on a list with an ad at position 1
                        // adds nothing.
                        if (context.items[index] !is UnifiedNativeAd) {
                            context.items.add(index, ad)
                            index += itemSkip
                        }
                    }
                    context.albumAdapter?.notifyDataSetChanged()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        @JvmStatic
        fun loadNativeAds(context: StudioActivity) {
            var adLoader: AdLoader? = null
            try {
                // Ads from an earlier load are destroyed before their references are dropped.
                for (ad in context.nativeAds) {
                    ad.destroy()
                }
                context.nativeAds.clear()
                val adUnitId = context.getString(R.string.admob_native_id)
                p.u.a.a(context as Any, "context cannot be null" as Any)
                val adClient: s12? = b22.j.b
                val adapterCreator = a9()
                // Unlike in onPostExecute, this throw lands in the outer catch, which prints it,
                // so the ads simply do not load.
                if (adClient == null) {
                    throw NullPointerException()
                }
                val loaderBuilder = x12(adClient, context, adUnitId, adapterCreator).a(context, false) as i22
                // The loaded and failed callbacks are each built with the activity.
                val loadedCallback = StudioAdLoadedCallback(context)
                try {
                    loaderBuilder.a(k3(loadedCallback))
                } catch (e: RemoteException) {
                    p.u.a.d("Failed to add google native ad listener", e)
                }
                val failedListener = StudioAdFailedListener(context)
                try {
                    loaderBuilder.a(j12(failedListener))
                } catch (e: RemoteException) {
                    p.u.a.d("Failed to set AdListener.", e)
                }
                try {
                    adLoader = AdLoader(context, loaderBuilder.u0())
                } catch (e: RemoteException) {
                    p.u.a.c("Failed to build AdLoader.", e)
                }
                // adLoader is stored before the load starts. When building failed it is stored as
                // null and no request is sent.
                context.adLoader = adLoader
                if (adLoader != null) {
                    val request = AdRequest.Builder().build().a
                    try {
                        // This call passes 1 as an extra last argument. The single-ad path in
                        // onPostExecute uses the call without it.
                        adLoader.b.a(m12.a(adLoader.a_4, request), 1)
                    } catch (e: RemoteException) {
                        p.u.a.c("Failed to load ads.", e)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
