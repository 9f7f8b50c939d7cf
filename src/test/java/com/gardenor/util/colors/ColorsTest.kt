/*
 * Checks color arithmetic and the API-level compatibility shims: parsing, alpha and channel math,
 * websafe rounding, HSV round trips, and text colors picked for a background. The shims covered
 * are pending-intent flags, HTML, WebP, blend modes, free space and elevation animators. Expected
 * values are computed by hand from the inputs.
 */
package com.gardenor.util.colors

import android.graphics.Bitmap
import android.graphics.BlendMode
import android.graphics.BlendModeColorFilter
import android.graphics.PorterDuff
import android.graphics.drawable.ColorDrawable
import android.view.View
import com.gardenor.util.compat.PENDING_INTENT_UPDATE_CURRENT_IMMUTABLE
import com.gardenor.util.compat.fromHtml
import com.gardenor.util.compat.getAvailableSpace
import com.gardenor.util.compat.getWebPFormat
import com.gardenor.util.compat.setTargetElevation
import com.gardenor.util.compat.toBlendMode
import com.gardenor.util.compat.setColorFilter as setColorFilterCompat
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowStatFs

@RunWith(RobolectricTestRunner::class)
class ColorsTest {
    private val red = android.graphics.Color.RED

    @Test
    fun colorValuesAndConversions() {
        assertEquals(red, "ff0000".toColor().value)
        // Half of 255 is 127.5, which is expected to come out as 128.
        assertEquals(Color(128, 255, 0, 0), adjustAlpha(red, 0.5f))
        assertEquals(Color(0x33, 255, 0, 0), withAlpha(red, 0x33))
        // Each channel is halved: 200 goes to 100 and 100 goes to 50.
        assertEquals(Color(100, 50, 0), multiplyColor(Color(200, 100, 0).value, 0.5))
        // Websafe channels are multiples of 51: 100 goes to 102, 160 goes to 153 rather than 204,
        // and 10 goes to 0.
        assertEquals(Color(102, 153, 0), getClosestWebsafeColor(Color(100, 160, 10).value))
        assertTrue(isWebsafe(Color(51, 204, 255).value))
        assertEquals(listOf(255, 0, 0), listOf(red(red), green(red), blue(red)))
        val translucent = Color(0x80, 0, 255, 0)
        // Converting through HSV and back with the same alpha must restore the original
        // translucent green.
        assertEquals(translucent, HSVColor(translucent).toColor(alpha = 0x80))
    }

    @Test(expected = IllegalArgumentException::class)
    fun anUnknownColorIsRejected() {
        parseColor("#zz")
    }

    @Test
    fun textColorsStayReadableOnTheBackground() {
        val onBlack = findTextColors(Color(android.graphics.Color.BLACK))
        assertEquals(0xFFFFFF, onBlack.body.value and 0xFFFFFF)
        // On black the body text is white and the title is more transparent than the body.
        assertTrue(alpha(onBlack.title.value) < alpha(onBlack.body.value))
        val onWhite = findTextColors(Color(android.graphics.Color.WHITE))
        assertEquals(0, onWhite.body.value and 0xFFFFFF)
    }

    @Test
    fun apiLevelShims() {
        assertTrue(PENDING_INTENT_UPDATE_CURRENT_IMMUTABLE and android.app.PendingIntent.FLAG_IMMUTABLE != 0)
        assertEquals("bold", fromHtml("<b>bold</b>").toString())
        assertEquals(Bitmap.CompressFormat.WEBP_LOSSY, getWebPFormat(true))
        // PorterDuff ADD corresponds to BlendMode PLUS.
        assertEquals(BlendMode.PLUS, PorterDuff.Mode.ADD.toBlendMode())
        val drawable = ColorDrawable().apply { setColorFilterCompat(red, PorterDuff.Mode.SRC_IN) }
        assertEquals(BlendMode.SRC_IN, (drawable.colorFilter as BlendModeColorFilter).mode)
        assertEquals(0L, getAvailableSpace(null))
        val dir = RuntimeEnvironment.getApplication().filesDir
        // Registers 1000 total, 300 free and 200 available blocks; the available count, not the
        // free one, is multiplied by the block size.
        ShadowStatFs.registerStats(dir, 1000, 300, 200)
        assertEquals(200L * ShadowStatFs.BLOCK_SIZE, getAvailableSpace(dir))
    }

    @Test
    fun targetElevationInstallsAStateListAnimator() {
        val view = View(RuntimeEnvironment.getApplication())
        view.setTargetElevation(8f)
        assertNotNull(view.stateListAnimator)
    }
}
