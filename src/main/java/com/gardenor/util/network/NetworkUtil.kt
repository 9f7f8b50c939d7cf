/*
 * Fires requests at URLs without waiting for them, through one lazily built, shared OkHttpClient.
 * Outcomes are only logged, and nothing is returned to the caller.
 */
@file:JvmName("NetworkUtil")

package com.gardenor.util.network

import android.util.Log
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import java.io.IOException

private const val TAG = "NetworkUtil"

val okHttpClient: OkHttpClient by lazy { OkHttpClient() }

fun hit(url: String?) {
    // Null or empty URLs are skipped with no log.
    if (!url.isNullOrEmpty()) {
        try {
            // enqueue runs the GET on OkHttp's dispatcher threads, so hit returns at once and its
            // callbacks come later.
            okHttpClient.newCall(Request.Builder().url(url).build()).enqueue(object : Callback {
                override fun onResponse(call: Call, response: Response) {
                    if (!response.isSuccessful) {
                        Log.e(TAG, "Error while hitting url $url, message ${response.message()}")
                    }
                    // The response is closed on success and on failure status alike, which frees
                    // its connection for reuse.
                    response.close()
                }

                override fun onFailure(call: Call, e: IOException) {
                    Log.e(TAG, "Error while hitting url $url", e)
                }
            })
        } catch (e: IllegalArgumentException) {
            // Request.Builder.url throws this for a malformed URL, so a bad entry is logged and
            // the call is never made.
            Log.e(TAG, "Error while building url $url", e)
        }
    }
}

/**
 * Each URL goes through the single-URL hit; a null iterable in the next overload does nothing.
 */
fun hit(vararg urls: String) = urls.forEach(::hit)

fun hit(urls: Iterable<String>?) {
    urls?.forEach(::hit)
}
