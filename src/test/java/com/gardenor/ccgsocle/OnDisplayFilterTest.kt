/*
 * Launches the app, whose first content is the ON_DISPLAY tab, and toggles the premium switch at
 * child 0 of that area twice. When it is on, an extra immersive-room entry shows; when it is off
 * again, only the single entry remains.
 */
package com.gardenor.ccgsocle

import android.view.ViewGroup
import androidx.appcompat.widget.SwitchCompat
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class OnDisplayFilterTest {
    @Test
    fun thePremiumFilterIsSwitchedOnAndOff() {
        val area = launchApp().findViewById<ViewGroup>(R.id.tab_content).getChildAt(0) as ViewGroup
        assertEquals("ON_DISPLAY", area.tag)
        assertEquals(listOf("ICE"), visibleTexts(area))
        val premium = area.getChildAt(0) as SwitchCompat
        premium.performClick()
        assertEquals(listOf("ICE", "ICE immersive room"), visibleTexts(area))
        premium.performClick()
        assertEquals(listOf("ICE"), visibleTexts(area))
    }
}
