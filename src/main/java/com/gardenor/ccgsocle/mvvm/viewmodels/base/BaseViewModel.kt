package com.gardenor.ccgsocle.mvvm.viewmodels.base

import android.app.Application
import android.content.Context
import android.content.res.Resources
import androidx.annotation.StringRes
import androidx.databinding.BaseObservable
import com.gardenor.ccgsocle.BaseMainApplication

/**
 * The base of the app's view models: observable by data binding, with the app's strings and
 * resources at hand without a context.
 */
open class BaseViewModel(private val application: Application) : BaseObservable() {
    constructor() : this(BaseMainApplication.instance)

    val resources: Resources
        get() = application.resources

    fun getString(@StringRes resId: Int, vararg formatArgs: Any?): String = application.getString(resId, *formatArgs)

    fun getString(context: Context, @StringRes resId: Int, vararg formatArgs: Any?): String =
        context.getString(resId, *formatArgs)
}
