/*
 * Robolectric tests for the view helpers. They cover BlockableViewPager touch blocking, foreground
 * drawables placed by gravity in the foreground layouts, ThemingUtil recolouring a toolbar and the
 * status bar, and per-id routing of theming info to custom view handlers. They also cover
 * ThemingInfo contrast checks and adjustment, and layout parameter and view tree helpers. The
 * activity is lazy, so only tests that use it build one.
 */
package com.gardenor.util.view

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.os.Looper
import android.util.SparseArray
import android.view.ContextThemeWrapper
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.graphics.ColorUtils
import androidx.viewpager.widget.PagerAdapter
import com.gardenor.util.R
import com.gardenor.util.colors.multiplyColor
import com.gardenor.util.view.ThemingUtil.ThemingInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ViewTest {
    private val app = RuntimeEnvironment.getApplication()
    private val activity by lazy { Robolectric.buildActivity(Activity::class.java).setup().get() }

    @Test
    fun aBlockedPagerIgnoresTouches() {
        // The blocked attribute set from XML to "true" starts the pager blocked.
        val pager = BlockableViewPager(app, Robolectric.buildAttributeSet().addAttribute(R.attr.blocked, "true").build())
        pager.adapter = object : PagerAdapter() {
            override fun getCount() = 2
            override fun isViewFromObject(view: View, item: Any) = view === item
        }
        val down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1f, 1f, 0)
        // While blocked, a down event is neither intercepted nor consumed. Clearing pagingBlocked
        // lets onTouchEvent consume it.
        assertFalse(pager.onInterceptTouchEvent(down) || pager.onTouchEvent(down))
        pager.pagingBlocked = false
        assertTrue(pager.onTouchEvent(down))
    }

    @Test
    fun foregroundLayoutsDrawTheirForegroundAboveTheChildren() {
        val layout = ForegroundLinearLayout(app)
        val mark = GradientDrawable().apply { setSize(20, 20) }
        layout.foreground = mark
        layout.foregroundGravity = Gravity.CENTER
        layout.layout(0, 0, 100, 60)
        layout.draw(Canvas(Bitmap.createBitmap(100, 60, Bitmap.Config.ARGB_8888)))
        // With CENTER gravity, a 20×20 drawable in a 100×60 layout sits at left (100−20)/2 = 40
        // and top (60−20)/2 = 20.
        assertEquals(Rect(40, 20, 60, 40), mark.bounds)
        layout.foregroundGravity = Gravity.BOTTOM or Gravity.END
        layout.layout(0, 0, 100, 60)
        layout.draw(Canvas(Bitmap.createBitmap(100, 60, Bitmap.Config.ARGB_8888)))
        // BOTTOM|END pushes the drawable to the far corner: left 100−20 = 80, top 60−20 = 40.
        assertEquals(Rect(80, 40, 100, 60), mark.bounds)
        val attrs = Robolectric.buildAttributeSet().addAttribute(android.R.attr.foreground, "@android:color/black").build()
        // The foreground can also come from the android:foreground attribute in XML.
        assertNotNull(ForegroundCompat.getForeground(ForegroundRelativeLayout(app, attrs)))
    }

    @Test
    fun themingRecoloursAToolbarAndTheStatusBar() {
        // The literal exceeds Int's range as a Long, and toInt keeps the same ARGB bits, an opaque
        // blue.
        val blue = 0xFF3366CC.toInt()
        val toolbar = Toolbar(ContextThemeWrapper(activity, R.style.Theme_AppCompat_Light)).apply { title = "Films" }
        activity.setContentView(toolbar)
        ThemingUtil.Builder(ThemingInfo(foregroundColor = Color.WHITE, backgroundColor = blue))
            .defaultColors(0, Color.BLACK, Color.GRAY)
            .colorStatusBar(activity)
            .colorToolbar(toolbar)
            .apply()
        // Running the main looper's queued work first lets the assertions see anything the theming
        // posted.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(blue, (toolbar.background as ColorDrawable).color)
        assertEquals(Color.WHITE, toolbar.findViews(TextView::class.java).single().currentTextColor)
        // The status bar gets the background colour darkened by a factor of 0.81 through
        // multiplyColor.
        assertEquals(multiplyColor(blue, 0.81).value, activity.window.statusBarColor)
    }

    @Test
    fun customViewsGoToTheirHandlerWithTheirSpecificInfo() {
        val received = mutableListOf<ThemingInfo?>()
        // This handler is registered for ProgressBar and records the ThemingInfo passed for each
        // view it handles.
        ThemingUtil.registerThemingHandler(object : ThemingUtil.AbstractThemingHandler(ProgressBar::class.java) {
            override fun applyTheming(activity: Activity, view: View, themingInfo: ThemingInfo?, defaultColorOff: Int,
                                      defaultColorOn: Int, defaultForegroundColor: Int, defaultBackgroundColor: Int) {
                received += themingInfo
            }
        })
        val specific = ThemingInfo(colorOn = Color.RED)
        val bar = ProgressBar(activity).apply { id = 5 }
        // Only the bar with id 5 has an entry in specificTheming. The second ProgressBar gets
        // null, and the TextView matches no handler, so it adds nothing.
        activity.applyTheming(null, 0, 0, backgroundColor = 0, customViews = listOf(bar, ProgressBar(activity), TextView(activity)),
            specificTheming = SparseArray<ThemingInfo>().apply { put(5, specific) })
        assertEquals(listOf(specific, null), received)
    }

    @Test
    fun themingInfoRaisesTheContrastAgainstTheBackground() {
        // Near-white colours against a white background start with too little contrast.
        val info = ThemingInfo.parse("#eeeeee", "ffffff", "#ffffff")
        // Before adjustment, the check with touchAnyColor false returns true and colorOn is still
        // white.
        assertTrue(info.checkContrast(touchAnyColor = false))
        assertEquals(Color.WHITE, info.colorOn)
        info.adjustContrast()
        // After adjustment, colorOn reaches at least 3:1 contrast against white and colorOff at
        // least 2:1.
        assertTrue(ColorUtils.calculateContrast(info.colorOn!!, Color.WHITE) >= 3)
        assertTrue(ColorUtils.calculateContrast(info.colorOff!!, Color.WHITE) >= 2)
        assertFalse(info.checkContrast(touchAnyColor = true))
        // Text that isn't a colour leaves colorOff null.
        assertNull(ThemingInfo.parse("nope", null, null).colorOff)
    }

    @Test
    fun viewLayoutHelpers() {
        val text = TextView(app)
        val inner = LinearLayout(app).apply { addView(text, LinearLayout.LayoutParams(10, 10)) }
        val root = FrameLayout(app).apply { addView(inner) }
        text.leftMargin = 4
        setWidth(text, 30)
        text.updateLayoutParams<LinearLayout.LayoutParams> { it.weight = 1f }
        text.setLeftPadding(5)
        // The margin survives the later width and weight changes, so each helper edits the
        // existing params in place.
        assertEquals(4, (text.layoutParams as ViewGroup.MarginLayoutParams).leftMargin)
        assertEquals(30, text.layoutParams.width)
        assertEquals(1f, (text.layoutParams as LinearLayout.LayoutParams).weight, 0f)
        assertEquals(5, text.leftPadding)
        // The search walks up from the text view and returns its nearest LinearLayout ancestor.
        assertSame(inner, text.reifiedFindFirstParentByClass<LinearLayout>())
        // recursiveChildren lists descendants parent first, inner then text, and leaves out the
        // root itself.
        assertEquals(listOf(inner, text), root.recursiveChildren.toList())
        assertEquals(listOf<View>(text), root.findViews(TextView::class.java))
        assertSame(inner, root.firstOrNull { it is LinearLayout })
    }
}
