/*
 * Lists one code for each network the ConnectivityManager reports: 1 for mobile, 2 for Wi-Fi, 3
 * for VPN, 4 for Ethernet, and 0 for anything else or missing info. A null context, or any throw
 * while listing, returns the list built so far, which may be empty. hasNetworkType checks whether
 * one code is present.
 */
package util

import android.content.Context
import android.net.ConnectivityManager

object NetworkTypes {
    fun getNetworkTypes(context: Context?): List<Int> {
        val result = mutableListOf<Int>()
        if (context == null) {
            return result
        }
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        return@getNetworkTypes try {
            val networks = cm.allNetworks
            if (networks.isEmpty()) {
                return@getNetworkTypes result
            }
            for (network in networks) {
                val info = cm.getNetworkInfo(network)
                // A null NetworkInfo falls to the else branch and still adds 0, so without a throw
                // the list has one entry per network.
                val type = when (info?.type) {
                    ConnectivityManager.TYPE_MOBILE -> 1
                    ConnectivityManager.TYPE_WIFI -> 2
                    ConnectivityManager.TYPE_ETHERNET -> 4
                    ConnectivityManager.TYPE_VPN -> 3
                    else -> 0
                }
                result.add(type)
            }
            result
        } catch (e: Throwable) {
            result
        }
    }

    fun hasNetworkType(context: Context?, type: Int): Boolean = getNetworkTypes(context).contains(type)
}
