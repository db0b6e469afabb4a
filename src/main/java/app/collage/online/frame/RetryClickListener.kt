/*
 * When the retry control is tapped, this listener checks whether mobile data or Wi-Fi reports
 * connected, treating errors as offline. When offline, it keeps the category header and frame grid
 * hidden behind the retry panel. When online, it shows the content and asks the fragment to load
 * categories again. Nothing happens if the fragment has no activity.
 */
package app.collage.online.frame

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import app.ui.ids.ViewIds

class RetryClickListener(private val fragment: OnlineFrameFragment) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.activity?.run {
            var state = true
            try {
                val connManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                // mWifi actually holds mobile info; Wi-Fi is consulted only when mobile is absent
                // or not connected.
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
            // These are the same three visibility changes as in the fragment's own network check.
            if (!state) {
                fragment.requireView().findViewById<LinearLayout>(ViewIds.ll_top).visibility = View.GONE
                fragment.requireView().findViewById<RecyclerView>(ViewIds.rv_frame).visibility = View.GONE
                fragment.requireView().findViewById<LinearLayout>(ViewIds.ll_retry).visibility = View.VISIBLE
            } else {
                fragment.requireView().findViewById<LinearLayout>(ViewIds.ll_retry).visibility = View.GONE
                fragment.requireView().findViewById<LinearLayout>(ViewIds.ll_top).visibility = View.VISIBLE
                fragment.requireView().findViewById<RecyclerView>(ViewIds.rv_frame).visibility = View.VISIBLE
                // Categories are reloaded only after connectivity is confirmed, and the reply runs
                // the fragment's network check again.
                fragment.loadCategories()
            }
        }
    }
}
