/*
 * When clicked, this listener selects the adapter item at its position and notifies the adapter.
 * If the adapter is in online mode, it first checks that either mobile data or Wi-Fi reports
 * connected. Otherwise it shows a short network toast and leaves the selection unchanged.
 */
package app.collage.online.category

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.view.View
import android.widget.Toast
import com.mshoaib.photocollage.R

class CategoryRetryListener(private val fragment: TempFrameAdapter, private val position: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        // In offline mode no connectivity check is made and the item is selected at once.
        if (!fragment.isOnline) {
            fragment.apply {
                selectedPosition = position
                callback(position)
                notifyDataSetChanged()
            }
        } else {
            // The state becomes false only when neither network is connected or the lookup throws.
            var state = true
            try {
                val connManager =
                    fragment.mContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                // Despite its name, mWifi holds the mobile network's info; Wi-Fi is only checked
                // when mobile is absent or not connected.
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
            // The selection steps are the same as in the offline branch: position, callback, then
            // refresh.
            if (state) {
                fragment.apply {
                    selectedPosition = position
                    callback(position)
                    notifyDataSetChanged()
                }
            } else {
                Toast.makeText(
                    fragment.mContext,
                    fragment.mContext.getString(R.string.check_network),
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }
}
