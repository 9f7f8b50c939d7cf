/*
 * Keeps one process-wide snapshot of the device's current network as a StateFlow and passes
 * changes to two listener lists: one told of any change to the snapshot, the other only when the
 * connected flag flips. Subclasses push new snapshots through setNetworkInfo from platform
 * callbacks and supply networkType. The base turns networkType into a 2G/3G/4G label only while
 * READ_PHONE_STATE is granted. The companion builds one implementation on first use, chosen by API
 * level, and double-checked locking makes concurrent first calls share a single instance.
 */
package com.gardenor.util.network.internal

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.net.ConnectivityManager
import android.os.Build
import android.telephony.TelephonyManager
import android.telephony.TelephonyManager.NETWORK_TYPE_1xRTT
import android.telephony.TelephonyManager.NETWORK_TYPE_CDMA
import android.telephony.TelephonyManager.NETWORK_TYPE_EDGE
import android.telephony.TelephonyManager.NETWORK_TYPE_EHRPD
import android.telephony.TelephonyManager.NETWORK_TYPE_EVDO_0
import android.telephony.TelephonyManager.NETWORK_TYPE_EVDO_A
import android.telephony.TelephonyManager.NETWORK_TYPE_EVDO_B
import android.telephony.TelephonyManager.NETWORK_TYPE_GPRS
import android.telephony.TelephonyManager.NETWORK_TYPE_HSDPA
import android.telephony.TelephonyManager.NETWORK_TYPE_HSPA
import android.telephony.TelephonyManager.NETWORK_TYPE_HSPAP
import android.telephony.TelephonyManager.NETWORK_TYPE_HSUPA
import android.telephony.TelephonyManager.NETWORK_TYPE_IDEN
import android.telephony.TelephonyManager.NETWORK_TYPE_LTE
import android.telephony.TelephonyManager.NETWORK_TYPE_UMTS
import android.telephony.TelephonyManager.PHONE_TYPE_GSM
import androidx.core.content.ContextCompat
import com.gardenor.util.network.NetworkInfo
import com.gardenor.util.network.OnConnectedStatusChangedListener
import com.gardenor.util.network.OnNetworkInfoChangedListener
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

internal sealed class ConnectivityHelper(context: Context) {

    /**
     * The application context is kept, not the caller's, so the long-lived singleton never holds
     * the context it was created from.
     */
    protected val appContext: Context = context.applicationContext

    /**
     * getSystemService can return null, so both managers are nullable and every use below goes
     * through a safe call.
     */
    protected val connectivityManager = ContextCompat.getSystemService(appContext, ConnectivityManager::class.java)
    protected val telephonyManager = ContextCompat.getSystemService(appContext, TelephonyManager::class.java)

    /**
     * Raw telephony network type supplied by each subclass; networkClass is its only reader here.
     */
    protected abstract val networkType: Int?

    private val infoListeners = CopyOnWriteArrayList<OnNetworkInfoChangedListener>()
    /**
     * Copy-on-write lists let a listener add or remove itself during dispatch, because forEach
     * walks a snapshot of the list.
     */
    private val statusListeners = CopyOnWriteArrayList<OnConnectedStatusChangedListener>()
    /**
     * NO_NETWORK until a subclass's init reports the real state.
     */
    private val _networkInfo = MutableStateFlow(NetworkInfo.NO_NETWORK)
    val networkInfo: StateFlow<NetworkInfo>
        get() = _networkInfo

    /**
     * The value is stored before notifying, so a listener that reads networkInfo sees the new
     * snapshot. The two checks are independent: a change only in operator name fires info
     * listeners but not status listeners.
     */
    fun setNetworkInfo(networkInfo: NetworkInfo) {
        val oldValue = _networkInfo.value
        _networkInfo.value = networkInfo

        // Equality is NetworkInfo's own equals, so setting an equal snapshot notifies no one.
        if (oldValue != networkInfo)
            infoListeners.forEach { it.onNetworkInfoChanged(networkInfo) }
        if (oldValue.connected != networkInfo.connected)
            statusListeners.forEach { it.onConnectedStatusChanged(networkInfo.connected) }
    }

    fun addOnNetworkInfoChangedListener(listener: OnNetworkInfoChangedListener) {
        infoListeners.add(listener)
    }

    fun removeOnNetworkInfoChangedListener(listener: OnNetworkInfoChangedListener) {
        infoListeners.remove(listener)
    }

    fun addOnConnectedStatusChangedListener(listener: OnConnectedStatusChangedListener) {
        statusListeners.add(listener)
    }

    fun removeOnConnectedStatusChangedListener(listener: OnConnectedStatusChangedListener) {
        statusListeners.remove(listener)
    }

    /**
     * Only GSM phones report the operator name here; any other phone type, or no telephony
     * manager, gives null.
     */
    protected val operatorName: String?
        get() = if (telephonyManager?.phoneType == PHONE_TYPE_GSM) telephonyManager.networkOperatorName else null

    private val hasPhoneStatePermission: Boolean
        get() =
            ContextCompat.checkSelfPermission(appContext, Manifest.permission.READ_PHONE_STATE) == PERMISSION_GRANTED

    /**
     * The permission is checked before networkType is read, so the lint warning is suppressed;
     * without the permission the class is null.
     */
    @get:SuppressLint("MissingPermission")
    protected val networkClass: String?
        get() = if (hasPhoneStatePermission) networkType?.toNetworkClass() else null

    /**
     * Maps telephony constants to a generation label; any type not listed, such as a newer radio
     * type, gives null.
     */
    private fun Int.toNetworkClass(): String? = when (this) {
        NETWORK_TYPE_GPRS, NETWORK_TYPE_EDGE, NETWORK_TYPE_CDMA, NETWORK_TYPE_1xRTT, NETWORK_TYPE_IDEN -> "2G"
        NETWORK_TYPE_UMTS, NETWORK_TYPE_EVDO_0, NETWORK_TYPE_EVDO_A, NETWORK_TYPE_HSDPA, NETWORK_TYPE_HSUPA, NETWORK_TYPE_HSPA, NETWORK_TYPE_EVDO_B, NETWORK_TYPE_EHRPD, NETWORK_TYPE_HSPAP -> "3G"
        NETWORK_TYPE_LTE -> "4G"
        else -> null
    }

    companion object {
        @Volatile
        private var instance: ConnectivityHelper? = null

        /**
         * The volatile read skips locking once an instance exists; the second check inside
         * synchronized stops two racing threads from both creating one. The context from the first
         * call is the one kept, and later contexts are ignored.
         */
        @JvmStatic
        fun get(context: Context): ConnectivityHelper = instance ?: synchronized(ConnectivityHelper::class.java) {
            instance ?: createImplementation(context).also { instance = it }
        }

        /**
         * SDK 31+ gets ConnectivityHelper31, 24–30 gets ConnectivityHelper24, and older versions
         * get the legacy one; for example, SDK 28 picks ConnectivityHelper24.
         */
        private fun createImplementation(context: Context): ConnectivityHelper =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                ConnectivityHelper31(context)
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                ConnectivityHelper24(context)
            } else {
                ConnectivityHelperLegacy(context)
            }
    }
}
