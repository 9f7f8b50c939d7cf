package com.gardenor.local_sdk.api.classic

import android.content.Context
import com.basesdk.model.ApiRequestParams
import com.basesdk.model.IFeedMedia
import com.basesdk.model.interfaces.IApiResultEventList
import com.basesdk.model.interfaces.IOrder
import com.basesdk.model.interfaces.IUser
import com.gardenor.local_sdk.R
import com.gardenor.local_sdk.model.`object`.ApiResultEventList
import com.gardenor.local_sdk.model.`object`.FeedMedia
import com.gardenor.local_sdk.model.`object`.LocalityList
import com.gardenor.local_sdk.model.`object`.Order
import com.gardenor.local_sdk.model.`object`.User
import com.gardenor.util.network.okHttpClient
import com.google.gson.Gson
import com.google.gson.JsonObject
import java.io.IOException
import java.util.concurrent.ConcurrentHashMap
import okhttp3.HttpUrl
import okhttp3.MediaType
import okhttp3.Request
import okhttp3.RequestBody
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * The app's client of its web API. Each call runs on the io scheduler and answers on the main
 * thread; a request's answer is kept and given again to the same request, an error is not.
 */
object ApiObservableCache {
    private val gson = Gson()
    private val answers = ConcurrentHashMap<HttpUrl, Observable<*>>()
    private lateinit var baseUrl: HttpUrl

    /**
     * Reads the API's address from the api_base_url setting.
     */
    fun init(context: Context) {
        baseUrl = HttpUrl.get(context.getString(R.string.api_base_url))
    }

    fun getMedia(params: ApiRequestParams): Observable<IFeedMedia> =
        get(url("media", "mediaCode" to params.mediaCode), FeedMedia::class.java)

    fun localities(params: ApiRequestParams): Observable<LocalityList> =
        get(url("localities", "theaterCode" to params.theaterCode), LocalityList::class.java)

    /**
     * One page (counted from 1) of the events of the theaters in params.theaterCode.
     */
    fun getEvents(params: ApiRequestParams): Observable<IApiResultEventList> =
        get(url("events", "theaterCode" to params.theaterCode, "page" to params.page, "limit" to params.limit,
                "upfrontEvent" to params.upfrontEvent, "news" to params.news), ApiResultEventList::class.java)

    /**
     * Stores the order under the user on the API.
     */
    fun synchOrder(order: IOrder, user: IUser): Observable<Order> =
        post("orders", mapOf("userId" to user.id, "order" to order), Order::class.java)

    /**
     * The user with this e-mail and password; an error when the API refuses them.
     */
    fun login(email: String, password: String): Observable<User> =
        post("login", mapOf("email" to email, "password" to password), User::class.java)

    /**
     * Creates the user on the API and answers it; an error when the e-mail is taken.
     */
    fun signup(email: String, password: String, name: String): Observable<User> =
        post("signup", mapOf("email" to email, "password" to password, "name" to name), User::class.java)

    private fun <T> post(path: String, body: Any, type: Class<T>): Observable<T> =
        call(Request.Builder().url(url(path)).post(RequestBody.create(MediaType.get("application/json"), gson.toJson(body))).build(), type)

    private fun url(path: String, vararg query: Pair<String, Any?>): HttpUrl =
        baseUrl.newBuilder().addPathSegment(path).apply { query.forEach { addQueryParameter(it.first, it.second?.toString()) } }.build()

    @Suppress("UNCHECKED_CAST")
    private fun <T> get(url: HttpUrl, type: Class<out T>): Observable<T> = answers.getOrPut(url) {
        call(Request.Builder().url(url).build(), type).doOnError { answers.remove(url) }.cache()
    } as Observable<T>

    private fun <T> call(request: Request, type: Class<out T>): Observable<T> = Observable.fromCallable<T> {
        okHttpClient.newCall(request).execute().use { response ->
            val body = response.body()!!.string()
            if (!response.isSuccessful) {
                throw IOException(gson.fromJson(body, JsonObject::class.java)?.get("error")?.asString ?: response.message())
            }
            gson.fromJson(body, type)
        }
    }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
}
