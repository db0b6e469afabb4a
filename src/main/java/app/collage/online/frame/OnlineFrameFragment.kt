/*
 * This fragment fetches frame categories for the device language into a spinner. Selecting a
 * category rebuilds the frame grid with a new adapter, a three-column layout manager and a fresh
 * endless scroll listener, then requests the first batch of frames for that category. The helper
 * classes get this fragment and work with its categories, categoryPosition and frameAdapter.
 * apiService is assigned in loadCategories, and onItemSelected depends on that having run first. A
 * tapped frame opens a one-frame or two-frame screen with the list and an adjusted position.
 */
package app.collage.online.frame

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Build
import android.os.LocaleList
import android.os.Parcelable
import android.view.View
import android.widget.AdapterView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.Spinner
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.collage.online.category.CategorySpinnerAdapter
import app.frame.model.ApplicationResponse
import app.frame.model.Category
import app.frame.util.EndlessScrollListener
import app.network.ApiService
import app.network.RetrofitClient
import app.ui.base.BaseFragment
import app.ui.ids.ViewIds
import com.obmerix.photocollage.model.IFrame
import com.obmerix.photocollage.view.frame.OneFrameActivity
import com.obmerix.photocollage.view.frame.TwoFrameActivity
import com.obmerix.photocollage.view.frame.adapter.MoreFrameAdapter
import com.mshoaib.photocollage.R
import java.util.Locale
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class OnlineFrameFragment : BaseFragment(), AdapterView.OnItemSelectedListener, MoreFrameAdapter.OnMoreFrameClickListener {
    /**
     * These lateinit properties throw if read before assignment. apiService is set by
     * loadCategories, and the grid fields are set by onItemSelected.
     */
    lateinit var apiService: ApiService
    lateinit var mGridLayoutManager: GridLayoutManager
    lateinit var frameAdapter: MoreFrameAdapter
    lateinit var scrollListener: EndlessScrollListener
    /**
     * This is the spinner index of the chosen category, set before its frames are requested.
     */
    @JvmField
    var categoryPosition = 0
    /**
     * The list is refilled from each successful reply, and spinner positions index into it.
     */
    @JvmField
    val categories = ArrayList<Category>()

    /**
     * Shows the retry panel when neither mobile data nor Wi-Fi reports connected, otherwise the
     * category header and frame list. Connectivity errors count as offline. A reply that comes
     * after the fragment's view is gone changes nothing.
     */
    fun updateNetworkViews() {
        if (view == null) return
        activity?.run {
            var state = true
            try {
                val connManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                val mWifi = connManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE)
                if (mWifi == null || mWifi.state != NetworkInfo.State.CONNECTED) {
                    if (connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI) == null || connManager.getNetworkInfo(
                            ConnectivityManager.TYPE_WIFI
                        )?.state != NetworkInfo.State.CONNECTED
                    ) {
                        state = false
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                state = false
            }
            if (!state) {
                requireView().findViewById<LinearLayout>(ViewIds.ll_top).visibility = View.GONE
                requireView().findViewById<RecyclerView>(ViewIds.rv_frame).visibility = View.GONE
                requireView().findViewById<LinearLayout>(ViewIds.ll_retry).visibility = View.VISIBLE
            } else {
                requireView().findViewById<LinearLayout>(ViewIds.ll_retry).visibility = View.GONE
                requireView().findViewById<LinearLayout>(ViewIds.ll_top).visibility = View.VISIBLE
                requireView().findViewById<RecyclerView>(ViewIds.rv_frame).visibility = View.VISIBLE
            }
        }
    }

    /**
     * Categories are requested first, then the retry text is wired to recheck connectivity.
     */
    override fun initViews() {
        loadCategories()
        requireView().findViewById<TextView>(ViewIds.txtRetry).setOnClickListener(RetryClickListener(this))
    }

    fun loadCategories() {
        val language: String
        // On N and later, the first entry of the default locale list supplies the language sent to
        // the API.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            val locale = LocaleList.getDefault().get(0)
            language = locale.language
        } else {
            val locale = Locale.getDefault()
            language = locale.language
        }
        // The listener is attached before the adapter exists, so selections reported after the
        // adapter is set reach onItemSelected.
        view?.findViewById<Spinner>(ViewIds.spin_cate)?.onItemSelectedListener = this
        apiService = RetrofitClient.createService(
            ApiService::class.java,
            "YOUR_API_USERNAME",
            "YOUR_API_PASSWORD"
        )
        val call: Call<ApplicationResponse> = apiService.getApplication(RetrofitClient.applicationId, language)
        call.enqueue(object : Callback<ApplicationResponse> {
            override fun onFailure(call: Call<ApplicationResponse>, t: Throwable) {
                updateNetworkViews()
            }

            override fun onResponse(call: Call<ApplicationResponse>, response: Response<ApplicationResponse>) {
                // The panels are set from device connectivity on every reply, whatever the HTTP
                // result.
                updateNetworkViews()
                if (response.body() != null && response.isSuccessful) {
                    // Clearing before adding keeps repeated loads from duplicating categories.
                    categories.clear()
                    categories.addAll(response.body()!!.mCategoryList)
                    val spinnerCategoryAdapter = CategorySpinnerAdapter(categories)
                    view?.findViewById<Spinner>(ViewIds.spin_cate)?.adapter = spinnerCategoryAdapter
                } else {
                    updateNetworkViews()
                }
            }
        })
    }

    /**
     * Each selection discards the previous adapter, so frames from the old category are not kept.
     */
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        categoryPosition = position
        frameAdapter = MoreFrameAdapter(activity)
        mGridLayoutManager = GridLayoutManager(activity, 3)
        // Span sizes come from a lookup that reads this fragment.
        mGridLayoutManager.spanSizeLookup = OnlineSpanSizeLookup(this)
        this.view?.findViewById<RecyclerView>(ViewIds.rv_frame)?.layoutManager = mGridLayoutManager
        this.view?.findViewById<RecyclerView>(ViewIds.rv_frame)?.adapter = frameAdapter
        frameAdapter.listener = this@OnlineFrameFragment
        // The previous category's scroll listener is replaced, so only this category pages.
        if (::scrollListener.isInitialized) {
            requireView().findViewById<RecyclerView>(ViewIds.rv_frame).removeOnScrollListener(scrollListener)
        }
        scrollListener = EndlessScrollListener(mGridLayoutManager)
        scrollListener.loadMoreListener = MoreFrameLoadListener(this)
        requireView().findViewById<RecyclerView>(ViewIds.rv_frame).addOnScrollListener(scrollListener)
        this.view?.findViewById<ProgressBar>(ViewIds.progress_bar)?.visibility = View.VISIBLE
        // The request uses the selected category's id and 0 as its third argument, and its reply
        // is handled by OnlineFramesCallback.
        val frameResponseCall = apiService.getFlowers(RetrofitClient.applicationId, categories[categoryPosition].id.toString(), 0)
        frameResponseCall.enqueue(OnlineFramesCallback(this))
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {

    }

    override fun onMoreFrameClick(position: Int, type: Int, list: List<IFrame>) {
        // Positions from 4 up are shifted down by one, so 5 becomes 4 while 3 stays 3.
        val realPosition = if (position >= 4) {
            position - 1
        } else {
            position
        }
        // Type 1 opens the one-frame screen and every other type opens the two-frame screen, both
        // with the same three extras.
        if (type == 1) {
            val intent = Intent(activity, OneFrameActivity::class.java)
            intent.putExtra("frame_position", realPosition)
            intent.putExtra("is_online", true)
            intent.putParcelableArrayListExtra("list_frame", list as ArrayList<out Parcelable?>?)
            startActivity(intent)
        } else {
            val intent = Intent(activity, TwoFrameActivity::class.java)
            intent.putExtra("frame_position", realPosition)
            intent.putExtra("is_online", true)
            intent.putParcelableArrayListExtra("list_frame", list as ArrayList<out Parcelable?>?)
            startActivity(intent)
        }
    }

    override fun getLayoutId() = R.layout.fragment_online

    /**
     * Each call does a fresh lookup and returns null once the fragment's view is gone.
     */
    fun findCachedView(id: Int): View? = view?.findViewById(id)

    /**
     * These static entry points let Java callers reach the adapter and the network check;
     * getFrameAdapter throws before any category has been selected.
     */
    companion object {
        @JvmStatic
        fun getFrameAdapter(fragment: OnlineFrameFragment): MoreFrameAdapter = fragment.frameAdapter

        @JvmStatic
        fun updateNetworkViews(fragment: OnlineFrameFragment) = fragment.updateNetworkViews()
    }
}
