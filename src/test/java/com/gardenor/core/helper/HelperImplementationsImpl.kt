package com.gardenor.core.helper

import android.content.Context
import com.gardenor.core.helper.annotation.Helper

// The library's caller: HelperProvider loads this class by its name, as in the README's example.
@Helper(GreetingHelperImpl::class)
abstract class GreetingHelper {
    abstract fun greet(): String
}

class GreetingHelperImpl(val context: Context) : GreetingHelper() {
    override fun greet() = "Hello from ${context.packageName}"
}

@Helper(CounterHelperImpl::class)
abstract class CounterHelper

class CounterHelperImpl : CounterHelper()

class HelperImplementationsImpl : HelperImplementations() {
    init {
        addImplementation<GreetingHelper, GreetingHelperImpl>()
        addImplementation(CounterHelper::class.java, CounterHelperImpl::class.java)
    }
}
