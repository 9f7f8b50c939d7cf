/*
 * Tests local_sdk models: which media ACVideos picks from Gson-parsed JSON, the labels CCGFilter
 * gives, and a Parcel round trip of FilteringWrapperParcelable.
 */
package com.gardenor.local_sdk

import android.os.Parcel
import com.gardenor.local_sdk.model.FilteringWrapperParcelable
import com.gardenor.local_sdk.model.`object`.ACVideos
import com.gardenor.local_sdk.model.`object`.CCGFilter
import com.gardenor.local_sdk.model.`object`.FilterUI
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ModelsTest {
    /**
     * Wraps the item strings into a JSON array, so no items gives "[]".
     */
    private fun videos(vararg items: String) = Gson().fromJson(items.joinToString(",", "[", "]"), ACVideos::class.java)

    /**
     * The files value is inserted raw, so passing "null" yields a JSON null rather than a string.
     */
    private fun item(title: String, language: String, files: String) = """{"title":"$title","language":"$language","files":$files}"""

    @Test
    fun videosGiveTheFrenchMediaWithFilesAtMediumQuality() {
        val english = item("English", "ENGLISH", """[{"quality":"HIGH","url":"https://v.example/en-high.mp4"}]""")
        val frenchWithoutFiles = item("No files", "FRENCH", "null")
        val french = item("French", "FRENCH", """[{"quality":"HIGH","url":"https://v.example/fr-high.mp4"},
            {"quality":"MEDIUM","url":" "},{"quality":"MEDIUM","url":"https://v.example/fr-medium.mp4"}]""")

        // The French item without files is skipped, and the French item with files wins over the
        // English one. Within it, the MEDIUM file whose URL is blank is skipped in favour of the
        // second MEDIUM file.
        val media = videos(english, frenchWithoutFiles, french).media!!
        assertEquals("French", media.title)
        assertEquals("https://v.example/fr-medium.mp4", media.renditions[0].href)
        // With no French item that has files, the English item is used, and its only file, a HIGH
        // one, is taken.
        val fallback = videos(frenchWithoutFiles, english).media!!
        assertEquals("English", fallback.title)
        assertEquals("https://v.example/en-high.mp4", fallback.renditions[0].href)
        // An empty list gives no media.
        assertNull(videos().media)
    }

    @Test
    fun filtersGiveTheirLabelsAndSurviveAParcel() {
        val context = RuntimeEnvironment.getApplication()
        assertEquals("ICE", CCGFilter.ICE.getShortName(context))
        assertEquals("ICE immersive room", CCGFilter.ICE.getUiName(context))
        assertEquals("Original version", CCGFilter.ORIGINAL_VERSION_ST.getUiName(context))

        val imax = FilterUI(CCGFilter.IMAX, 7, false)
        val wrapper = FilteringWrapperParcelable(listOf(FilterUI(CCGFilter.ICE, -1, true), imax), mutableListOf(imax))
        val parcel = Parcel.obtain()
        parcel.writeParcelable(wrapper, 0)
        // Rewinds to the start so the read begins where the write began.
        parcel.setDataPosition(0)
        // The test class loader is passed so the parcelable class can be found when reading.
        val copy = parcel.readParcelable<FilteringWrapperParcelable>(javaClass.classLoader)!!
        assertEquals(wrapper.availableFilters, copy.availableFilters)
        assertEquals(wrapper.selectedFilters, copy.selectedFilters)
    }
}
