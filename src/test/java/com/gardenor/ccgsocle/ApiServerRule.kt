package com.gardenor.ccgsocle

import android.os.Looper
import apiserver.ApiServer
import okhttp3.HttpUrl
import org.junit.rules.ExternalResource
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import rx.Observable

/** Runs the API server stand-in, with fresh data, on the port of the app's api_base_url setting. */
class ApiServerRule : ExternalResource() {
    override fun before() = ApiServer.start(HttpUrl.get(RuntimeEnvironment.getApplication().getString(R.string.api_base_url)).port())

    override fun after() = ApiServer.stop()
}

/** Runs the main looper until [done], as the app's main thread would. */
fun idleUntil(done: () -> Boolean) {
    val end = System.currentTimeMillis() + 10_000
    while (!done()) {
        check(System.currentTimeMillis() < end) { "timed out" }
        Thread.sleep(5)
        shadowOf(Looper.getMainLooper()).idle()
    }
}

/** The observable's first value, or its error thrown. */
@Suppress("UNCHECKED_CAST")
fun <T> Observable<T>.await(): T {
    var result: Result<T>? = null
    subscribe({ result = Result.success(it) }, { result = Result.failure(it) })
    idleUntil { result != null }
    return result!!.getOrThrow()
}
