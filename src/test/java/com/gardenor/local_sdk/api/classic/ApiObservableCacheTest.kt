/*
 * Tests ApiObservableCache against the local ApiServer that ApiServerRule runs: localities, paged
 * events, media, the error for an unknown media code, and caching per request. Each request is
 * waited on with await. The second test stops the server to show that an earlier answer is reused
 * for the same params, while new params fail.
 */
package com.gardenor.local_sdk.api.classic

import apiserver.ApiServer
import com.basesdk.model.ApiRequestParams
import com.gardenor.ccgsocle.ApiServerRule
import com.gardenor.ccgsocle.await
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ApiObservableCacheTest {
    @get:Rule
    val apiServer = ApiServerRule()

    @Test
    fun localitiesEventsAndMediaComeFromTheApiServer() {
        // The theater code is the string "null" here.
        val localities = ApiObservableCache.localities(ApiRequestParams().apply { theaterCode = "null" }).await().localities!!
        assertEquals(listOf("Lyon", "Nantes"), localities.map { it.name })
        assertEquals(listOf("Bellecour", "Confluence"), localities[0].theaters.map { it.name })

        // Uses the first locality's API code, with page 2 and limit 2, which yields two events.
        val page = ApiRequestParams().apply { theaterCode = localities[0].formattedCodeForAPI; page = 2; limit = 2 }
        assertEquals(listOf("news", "fevt"), ApiObservableCache.getEvents(page).await().feed.events.map { it.view })

        val media = ApiObservableCache.getMedia(ApiRequestParams().apply { mediaCode = "M1" }).await().media
        assertEquals("The Long Night - trailer", media.title)
        assertEquals("https://media.cinema.example/M1-medium.mp4", media.renditions[0].href)

        val unknown = ApiRequestParams().apply { mediaCode = "M9" }
        // The server's error message reaches the caller unchanged.
        assertEquals("Unknown media M9", runCatching { ApiObservableCache.getMedia(unknown).await() }.exceptionOrNull()?.message)
    }

    @Test
    fun answersAreKeptPerRequest() {
        val params = ApiRequestParams().apply { mediaCode = "M2" }
        val media = ApiObservableCache.getMedia(params).await()
        // With the server stopped, the same params return the very same cached object, while
        // params not seen before fail.
        ApiServer.stop()
        assertSame(media, ApiObservableCache.getMedia(params).await())
        val other = ApiRequestParams().apply { theaterCode = "T03"; page = 1; limit = 5 }
        assertTrue(runCatching { ApiObservableCache.getEvents(other).await() }.isFailure)
    }
}
