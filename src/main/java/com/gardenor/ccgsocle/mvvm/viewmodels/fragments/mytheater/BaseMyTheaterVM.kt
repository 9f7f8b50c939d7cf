package com.gardenor.ccgsocle.mvvm.viewmodels.fragments.mytheater

import com.gardenor.ccgsocle.mvvm.viewmodels.base.BaseViewModel
import com.gardenor.ccgsocle.views.base.AutoAlertButton

/**
 * The base of the my-cinema view models.
 */
abstract class BaseMyTheaterVM : BaseViewModel() {
    companion object {
        /**
         * Shows whether the alert is on, without telling the button's listener.
         */
        @JvmStatic
        fun setInitialAlertStatus(button: AutoAlertButton, activated: Boolean) {
            button.isActivated = activated
        }
    }
}
