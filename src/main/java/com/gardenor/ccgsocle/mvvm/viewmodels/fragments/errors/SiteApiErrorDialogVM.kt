/*
 * Drives the dialog shown when the site API fails. Retry asks for the locality list again and, on
 * the IO thread, makes the first agglomeration or its first theater the current locality. The
 * outcome is then posted on the main thread as a progress model. Cancel only posts an event. Both
 * outputs are single live events.
 */
package com.gardenor.ccgsocle.mvvm.viewmodels.fragments.errors

import android.app.Application
import com.basesdk.model.ui_models.ProgressUiModel
import com.gardenor.ccgsocle.mvvm.viewmodels.base.BaseViewModel
import com.gardenor.util.lifecycle.SingleLiveEvent
import com.basesdk.model.ApiRequestParams
import com.gardenor.local_sdk.api.classic.ApiObservableCache
import com.gardenor.local_sdk.model.`object`.Agglomeration
import com.basesdk.model.interfaces.ILocality
import com.gardenor.ccgsocle.data.LocalityManager
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class SiteApiErrorDialogVM(application: Application) : BaseViewModel(application) {
    val requestUiModelLD = SingleLiveEvent<ProgressUiModel>()
    val cancelLD = SingleLiveEvent<Boolean>()

    fun onClickRetry() {
        ApiObservableCache.localities(ApiRequestParams().apply {
            // The literal text "null" is sent, not a null reference.
            theaterCode = "null"
        }).subscribeOn(Schedulers.io())
                .doOnNext {
                    val manager = LocalityManager.get()
                    it.localities?.let {
                        if (!it.isEmpty()) {
                            // The first entry must be an Agglomeration. Otherwise the cast throws
                            // inside doOnNext, and RxJava routes that exception to the error
                            // callback below.
                            val agglomeration = it.firstOrNull() as Agglomeration
                            var locality: ILocality = agglomeration
                            // Prefer the first theater of the agglomeration when there is one
                            if (locality is Agglomeration && !agglomeration.theaters.isEmpty()) {
                                locality = agglomeration.theaters.first()
                            }
                            // This runs before observeOn, so the current locality is already
                            // updated when the success model reaches the main thread.
                            manager.updateCurrentLocality(locality)
                        }
                    }
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // The second argument is true only when the response has no localities list.
                    // An empty list counts as success even though no locality was set.
                    requestUiModelLD.value =
                            ProgressUiModel(false, it.localities == null)
                }, {
                    // A missing error message is passed as an empty string.
                    requestUiModelLD.value =
                            ProgressUiModel(false, true, it.message ?: "")
                })
    }

    fun onClickCancel() {
        cancelLD.value = true;
    }
}
