package com.gardenor.core.rate.manager

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import com.gardenor.core.rate.activity.EasyRateActivity
import com.gardenor.core.state.EasyApplicationStateManager
import com.gardenor.util.application.boolPref
import com.gardenor.util.application.intPref
import com.gardenor.util.application.versionCode
import java.util.concurrent.atomic.AtomicBoolean

/**
 * This manager will trigger the rating activity.
 * You must call [init] for setup the criteria of the rating conditions.
 * You must call [launchIfNeeded] to trigger the activity.
 * You must call [onRateActivityFinished] manually when the rating activity is closed in order to allow activity to be triggered again.
 */
@SuppressLint("StaticFieldLeak")
class EasyRateManager private constructor(context: Context) {

    // Prevent leaks
    private val context = context.applicationContext

    lateinit var rateHelper: EasyRateHelper

    //region Prefs
    private var lastCheckedVersion by context.intPref(
        RATE_PREFS,
        LAST_CHECKED_VERSION,
        Int.MIN_VALUE
    )
    private var doNotAskAgain by context.boolPref(RATE_PREFS, DO_NOT_ASK_AGAIN)
    private var remaining by context.intPref(RATE_PREFS, REMAINING)
    /**
     * The Int.MAX_VALUE default makes the first read of recurrence differ, which seeds remaining.
     */
    private var savedRecurrence by context.intPref(RATE_PREFS, RECURRENCE, Int.MAX_VALUE)
    //endregion

    /**
     * True if the rate activity shown from [launchRating].
     */
    private val rateActivityShown = AtomicBoolean()

    /**
     * Lock guarding the initialization of [rateHelper].
     */
    private val INIT_LOCK = Any()

    private val recurrence: Int
        get() {
            if (checkInit()) {
                val recurrence = rateHelper.recurrence
                // If the helper's value moves from 5 to 3, the stored countdown restarts at 3.
                if (recurrence != savedRecurrence) {
                    savedRecurrence = recurrence
                    remaining = recurrence
                }
                return recurrence
            }
            // Before init, this value keeps a count-based prompt from being scheduled.
            return Int.MAX_VALUE
        }

    /**
     * Should **always** be called first !
     *
     * @param helper The helper defining the criteria to show the rating
     */
    fun init(helper: EasyRateHelper) {
        // checkInit takes the same lock, so other threads see the assignment.
        synchronized(INIT_LOCK) {
            rateHelper = helper
        }
        // This must run after the assignment, because it does nothing until checkInit passes.
        checkCurrentVersion()

        // Each call to init adds another listener and another set of lifecycle callbacks.
        EasyApplicationStateManager.get(context)
            .addStateListener(InitStateListener(helper, this))
        (this.context.applicationContext as Application).registerActivityLifecycleCallbacks(
            InitActivityCallbacks(helper, this)
        )
    }

    /**
     * Check that this manager has been initialized. Call this method to check the object state.
     * @return true if the manager has been initialized, false otherwise
     */
    fun checkInit(): Boolean {
        synchronized(INIT_LOCK) {
            return this::rateHelper.isInitialized
        }
    }

    /**
     * Call this method when the rate activity is finished in order to leave the manager in proper state
     */
    fun onRateActivityFinished() {
        // The flag lives only in memory, so after a process restart prompts are allowed again.
        rateActivityShown.set(false)
    }

    /**
     * @return true if the rating dialog can be asked.
     */
    @Synchronized
    fun canAsk(): Boolean {
        return checkInit() && !doNotAskAgain && !rateActivityShown.get()
    }

    /**
     * rateHelper is read without checkInit, so calling this before init throws. launchIfNeeded
     * checks init first.
     */
    fun launchRating(useCountLogic: Boolean) {
        if (useCountLogic) {
            // With recurrence 5, the prompt opens on the call that takes remaining to 0 or below,
            // then remaining resets to 5. Reading recurrence first seeds remaining on the first call.
            recurrence.also { remaining-- }
            if (remaining <= 0) {
                // The flag is set before the foreground check, so canAsk stays false while the
                // activity starts.
                rateActivityShown.set(true)
                if (rateHelper.hasActiveActivity()) {
                    EasyRateActivity.startActivity(context)
                    remaining = recurrence
                } else {
                    // With no active activity the flag is cleared and remaining stays at 0 or
                    // below, so the next call tries again.
                    rateActivityShown.set(false)
                }
            }
        } else {
            rateActivityShown.set(true)
            if (rateHelper.hasActiveActivity()) {
                EasyRateActivity.startActivity(context)
            } else {
                rateActivityShown.set(false)
            }
        }
    }

    /**
     * Stores the current version code if it is newer than the last checked one.
     */
    @Synchronized
    fun checkCurrentVersion() {
        if (checkInit()) {
            val currentVersion = context.versionCode
            // The stored value only increases. The Int.MIN_VALUE default means any first version
            // code gets stored, and a downgrade leaves it unchanged.
            if (currentVersion > lastCheckedVersion) {
                lastCheckedVersion = currentVersion
            }
        }
    }

    /**
     * Try to trigger the rating activity.
     */
    @Synchronized
    fun launchIfNeeded(): Boolean {
        if (checkInit() && canAsk()) {
            checkCurrentVersion()
            launchRating(rateHelper.shouldUseCountBasedLogic())
            return true
        } else {
            return false
        }
    }

    /**
     * Call this to stop asking the user to rate the application.
     */
    @Synchronized
    fun stopAsking(doNotAsk: Boolean) {
        if (checkInit()) {
            // Calls made before init are ignored.
            doNotAskAgain = doNotAsk
        }
    }

    companion object {

        private const val TAG = "EasyRateManager"

        private const val RATE_PREFS = "easy_rating"
        private const val DO_NOT_ASK_AGAIN = "doNotAsk"
        private const val LAST_CHECKED_VERSION = "lastCheckedVersion"
        private const val REMAINING = "REMAINING"
        private const val RECURRENCE = "RECURRENCE"

        @Volatile
        private var instance: EasyRateManager? = null

        @JvmStatic
        fun get(context: Context) =
            instance ?: synchronized(EasyRateManager::class.java) {
                // Only the application context is kept, so the first caller's context decides
                // nothing beyond that.
                instance ?: EasyRateManager(context).also { instance = it }
            }
    }
}
