package com.gardenor.ccgsocle

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.gardenor.ccgsocle.data.OrderSynchManager
import com.gardenor.core.ads.google.dfp.models.EasyDfpParams
import com.gardenor.local_sdk.api.classic.ApiObservableCache
import com.gardenor.util.application.versionName

/**
 * The app's Application: keeps its instance and the activity in front, gives the ads the app's
 * version, and starts the API client and the order synch, which resends the orders whose synch failed.
 */
class BaseMainApplication : Application() {
    /**
     * The activity last resumed, until it is destroyed.
     */
    var currentActivity: Activity? = null
        private set
    val orderSynchManager = OrderSynchManager()

    override fun onCreate() {
        super.onCreate()
        instance = this
        ApiObservableCache.init(this)
        EasyDfpParams.tagVersionName = versionName
        orderSynchManager.init(this)
        // Orders whose synch failed before are sent again at each start.
        orderSynchManager.sendSynchFailedOrders()
        registerActivityLifecycleCallbacks(object : ActivityLifecycleCallbacks {
            override fun onActivityResumed(activity: Activity) {
                currentActivity = activity
            }
            override fun onActivityDestroyed(activity: Activity) {
                if (currentActivity === activity) currentActivity = null
            }
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        })
    }

    companion object {
        lateinit var instance: BaseMainApplication
    }
}
