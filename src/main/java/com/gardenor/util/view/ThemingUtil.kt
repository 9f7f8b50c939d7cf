/*
 * Colors Android views, including the status bar, toolbar, drawer, tabs, search view, drawables
 * and arbitrary views, from an optional ThemingInfo palette together with caller-supplied default
 * colors. ThemingInfo holds four nullable ARGB values, which can be built from color values, color
 * resource ids or strings. It can also replace its foreground, on and off colors that lack
 * contrast against its own background. Builder gathers targets and defaults through chained calls,
 * then apply() passes everything to one applyTheming call on the recorded activity. The static
 * helpers each color a single target and do nothing when that target is null.
 */
package com.gardenor.util.view

import android.app.Activity
import android.content.Context
import android.os.Parcelable
import android.util.SparseArray
import android.view.View
import android.view.Window
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.IdRes
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.drawerlayout.widget.DrawerLayout
import com.google.android.material.tabs.TabLayout
import com.gardenor.util.colors.Color
import com.gardenor.util.colors.getClosestWebsafeColor
import com.gardenor.util.colors.parseColor
import kotlinx.parcelize.Parcelize
import java.lang.ref.WeakReference

object ThemingUtil {

    @JvmStatic
    fun registerThemingHandler(themingHandler: ThemingHandler) {
        // No duplicate check is made here before the handler is added.
        themingHandlers += themingHandler
    }

    /**
     * Lets code outside this object take over views: handlesView claims a view, and applyTheming
     * colors it given the possibly null palette and the four default colors.
     */
    interface ThemingHandler {
        fun handlesView(view: View): Boolean
        fun applyTheming(
            activity: Activity,
            view: View,
            themingInfo: ThemingInfo?,
            defaultColorOff: Int,
            defaultColorOn: Int,
            defaultForegroundColor: Int,
            defaultBackgroundColor: Int
        )
    }

    abstract class AbstractThemingHandler(private val handledClass: Class<out View>) : ThemingHandler {
        /**
         * isInstance also accepts subclasses, so a handler for a base view class claims every
         * subclass view too.
         */
        override fun handlesView(view: View) = handledClass.isInstance(view)
    }

    /**
     * Only the primary-constructor properties are parcelled. The fields are var, so an instance
     * can change after construction, which adjustContrast relies on. In colorViews a null entry
     * falls back to the caller's default.
     */
    @Parcelize
    data class ThemingInfo(
        var colorOff: Int? = null,
        var colorOn: Int? = null,
        var foregroundColor: Int? = null,
        var backgroundColor: Int? = null
    ) : Parcelable {
        /**
         * Three-color form where colorOn doubles as the foreground, e.g. (gray, blue, white) gives
         * off=gray, on=blue, foreground=blue, background=white.
         */
        constructor(
            colorOff: Int? = null,
            colorOn: Int? = null,
            backgroundColor: Int? = null
        ) : this(colorOff, colorOn, colorOn, backgroundColor)

        /**
         * Takes color resource ids instead of color values and resolves each non-null id through
         * ContextCompat.getColor against the context's theme; a null id stays null.
         */
        constructor(
            context: Context,
            colorOff: Int? = null,
            colorOn: Int? = null,
            foregroundColor: Int? = null,
            backgroundColor: Int? = null
        ) : this(
            colorOff = colorOff?.let { ContextCompat.getColor(context, it) },
            colorOn = colorOn?.let { ContextCompat.getColor(context, it) },
            foregroundColor = foregroundColor?.let { ContextCompat.getColor(context, it) },
            backgroundColor = backgroundColor?.let { ContextCompat.getColor(context, it) }
        )

        /**
         * Resource-id version of the three-color form: the colorOn id is resolved twice, once for
         * colorOn and once as the foreground.
         */
        constructor(
            context: Context,
            colorOff: Int? = null,
            colorOn: Int? = null,
            backgroundColor: Int? = null
        ) : this(context, colorOff, colorOn, colorOn, backgroundColor)

        private fun Int.asColor() = Color(this)

        /**
         * With no background there is nothing to measure against, so the answer is false.
         * toClosestContrastedColor then also returns the color unchanged, so adjustContrast
         * changes nothing.
         */
        private fun isContrastedEnough(color: Color, minRatio: Float) =
            backgroundColor?.let {
                // ColorUtils.calculateContrast returns the WCAG ratio, from 1 for identical colors
                // up to 21 for black on white, and throws if the background is not fully opaque.
                ColorUtils.calculateContrast(color.value, it) >= minRatio
            } ?: false

        /**
         * Null means either there is no background or no alpha lets this color reach minRatio over
         * it.
         */
        private fun Color.toContrastedColor(minRatio: Float): Color? =
            backgroundColor?.let {
                // calculateMinimumAlpha finds the lowest alpha (0 to 255) at which the color over
                // the background still meets the ratio. It answers -1 when even full opacity falls
                // short, and that -1 becomes null so the elvis chain tries the next candidate.
                ColorUtils.calculateMinimumAlpha(value, it, minRatio).let { result ->
                    if (result != -1) Color(value, result) else null
                }
            }

        // Tries the closest websafe color first, then white, then black; keeps the color if none contrasts enough
        private fun Color.toClosestContrastedColor(minRatio: Float): Int =
            (getClosestWebsafeColor(value).toContrastedColor(minRatio)
                ?: Color(android.graphics.Color.WHITE).toContrastedColor(minRatio)
                ?: Color(android.graphics.Color.BLACK).toContrastedColor(minRatio))?.value
                ?: value

        /**
         * Reports whether adjustContrast would change any color. With touchAnyColor true the
         * adjustment runs on this instance, so the new colors stay. With false only a throwaway
         * copy is adjusted and this instance is left as it was.
         */
        fun checkContrast(touchAnyColor: Boolean): Boolean =
            if (touchAnyColor) {
                copy().also {
                    // Unqualified inside also, this call targets the outer ThemingInfo rather than
                    // the copy passed as it, so the copy keeps the old colors for the comparison.
                    adjustContrast()
                }.let {
                    // Data class equality covers all four colors, so a single replaced color makes
                    // the result true.
                    it != this
                }
            } else {
                // copy() is shallow, but every field is an immutable boxed Int, so adjusting the
                // copy cannot reach this instance.
                copy().adjustContrast() != this
            }

        /**
         * The order is foreground, on, then off. Each color is replaced only when it is present
         * and below its threshold. backgroundColor is never changed and is the reference for all
         * three checks. apply returns this, so the call can be chained.
         */
        fun adjustContrast() = apply {
            foregroundColor?.let { foreground ->
                if (!isContrastedEnough(foreground.asColor(), MIN_CONTRAST_DEFAULT)) {
                    foregroundColor = foreground.asColor().toClosestContrastedColor(MIN_CONTRAST_DEFAULT)
                }
            }
            colorOn?.let { on ->
                if (!isContrastedEnough(on.asColor(), MIN_CONTRAST_DEFAULT)) {
                    colorOn = on.asColor().toClosestContrastedColor(MIN_CONTRAST_DEFAULT)
                }
            }
            // The off color is held to MIN_CONTRAST_OFF instead of MIN_CONTRAST_DEFAULT.
            colorOff?.let { off ->
                if (!isContrastedEnough(off.asColor(), MIN_CONTRAST_OFF)) {
                    colorOff = off.asColor().toClosestContrastedColor(MIN_CONTRAST_OFF)
                }
            }
        }

        companion object {
            /**
             * Only IllegalArgumentException from parseColor becomes null; any other exception
             * propagates to the parse caller.
             */
            private fun String.toSafeColor(): Color? =
                try {
                    parseColor(this)
                } catch (e: IllegalArgumentException) {
                    null
                }

            /**
             * Three-string form: the colorOn string is parsed a second time as the foreground
             * color.
             */
            @JvmStatic
            fun parse(
                colorOff: String? = null,
                colorOn: String? = null,
                backgroundColor: String? = null
            ) = parse(colorOff, colorOn, colorOn, backgroundColor)

            /**
             * foregroundColor defaults to the colorOn string. Each string is parsed on its own, so
             * one unparseable entry becomes null while the others keep their values.
             */
            @JvmStatic
            fun parse(
                colorOff: String? = null,
                colorOn: String? = null,
                foregroundColor: String? = colorOn,
                backgroundColor: String? = null
            ) = ThemingInfo(
                colorOff?.toSafeColor()?.value,
                colorOn?.toSafeColor()?.value,
                foregroundColor?.toSafeColor()?.value,
                backgroundColor?.toSafeColor()?.value
            )
        }
    }

    /**
     * Every configuration method returns this for chaining, and nothing is colored until apply().
     * themingInfo may be null and is then passed on as null alongside the defaults.
     */
    open class Builder(protected val themingInfo: ThemingInfo?) {
        /**
         * The four defaults stay 0, which as an ARGB color is fully transparent, until a
         * defaultColors overload sets them.
         */
        protected var defaultColorOff = 0
        protected var defaultColorOn = 0
        protected var defaultForegroundColor = 0
        protected var defaultBackgroundColor = 0
        /**
         * Weak so the builder does not keep the activity alive. If the activity is collected
         * before apply(), get() yields null and apply passes a null activity and window.
         */
        protected var activityRef: WeakReference<Activity>? = null
        protected var window: Window? = null
        protected var colorStatusBar = false
        protected var drawerLayout: DrawerLayout? = null
        protected var toolbar: Toolbar? = null
        protected var intactMenuIds: IntArray? = null
        protected var drawerToggle: ActionBarDrawerToggle? = null
        protected var tabLayout: TabLayout? = null
        protected var searchView: SearchView? = null
        /**
         * A set, so ids repeated within or across colorDrawables calls are kept once.
         */
        protected val drawableIds = mutableSetOf<Int>()
        /**
         * Keyed by view id; a later addSpecificThemingInfo for the same id replaces the earlier
         * entry.
         */
        protected val specificThemingInfo = SparseArray<ThemingInfo>()
        /**
         * A list, so a view added twice is passed on twice.
         */
        protected val customViews = mutableListOf<View>()

        /**
         * Sets the defaults from raw color values. This overload records no activity, so without
         * an activity-taking call apply() passes a null activity.
         */
        fun defaultColors(
            defaultColorOff: Int,
            defaultColorOn: Int,
            defaultForegroundColor: Int,
            defaultBackgroundColor: Int
        ) = this.apply {
            this.defaultColorOff = defaultColorOff
            this.defaultColorOn = defaultColorOn
            this.defaultForegroundColor = defaultForegroundColor
            this.defaultBackgroundColor = defaultBackgroundColor
        }

        /**
         * One color serves as both the on default and the foreground default.
         */
        fun defaultColors(
            defaultColorOff: Int,
            defaultColor: Int,
            defaultBackgroundColor: Int
        ) = defaultColors(defaultColorOff, defaultColor, defaultColor, defaultBackgroundColor)

        fun defaultColors(
            activity: Activity,
            @ColorRes defaultColorOffRes: Int,
            @ColorRes defaultColorOnRes: Int,
            @ColorRes defaultForegroundColorRes: Int,
            @ColorRes defaultBackgroundColorRes: Int
        ) = this.apply {
            // Only the first activity given to any builder method is recorded; later activities do
            // not replace it.
            if (activityRef == null) {
                activityRef = WeakReference(activity)
            }
            // Colors are resolved now against this activity, not when apply() runs.
            defaultColorOff = ContextCompat.getColor(activity, defaultColorOffRes)
            defaultColorOn = ContextCompat.getColor(activity, defaultColorOnRes)
            defaultForegroundColor = ContextCompat.getColor(activity, defaultForegroundColorRes)
            defaultBackgroundColor = ContextCompat.getColor(activity, defaultBackgroundColorRes)
        }

        fun colorStatusBar(activity: Activity) = this.apply {
            if (activityRef == null) {
                activityRef = WeakReference(activity)
            }
            window = activity.window
            colorStatusBar = true
        }

        fun colorDrawerLayout(drawerLayout: DrawerLayout?) = this.apply {
            this.drawerLayout = drawerLayout
        }

        /**
         * Each call replaces both the toolbar and the intact id list; ids from an earlier call are
         * not merged.
         */
        fun colorToolbar(toolbar: Toolbar?, vararg intactMenuIds: Int) = this.apply {
            this.toolbar = toolbar
            this.intactMenuIds = intactMenuIds
        }

        fun colorToggle(drawerToggle: ActionBarDrawerToggle?) = this.apply {
            this.drawerToggle = drawerToggle
        }

        fun colorTabLayout(tabLayout: TabLayout?) = this.apply {
            this.tabLayout = tabLayout
        }

        fun colorSearchView(searchView: SearchView?) = this.apply {
            this.searchView = searchView
        }

        fun colorDrawables(activity: Activity, @DrawableRes vararg drawableIds: Int) =
            this.apply {
                if (activityRef == null) {
                    activityRef = WeakReference(activity)
                }
                this.drawableIds.addAll(drawableIds.toSet())
            }

        fun addSpecificThemingInfo(@IdRes id: Int, themingInfo: ThemingInfo?) =
            this.apply {
                specificThemingInfo.put(id, themingInfo)
            }

        fun colorCustomView(activity: Activity, view: View) = this.apply {
            if (activityRef == null) {
                activityRef = WeakReference(activity)
            }
            customViews += view
        }

        @Throws(IllegalAccessException::class)
        fun apply() =
            activityRef?.get().applyTheming(
                activityRef?.get()?.window,
                themingInfo,
                defaultColorOff,
                defaultColorOn,
                defaultForegroundColor,
                defaultBackgroundColor,
                colorStatusBar,
                drawerLayout,
                toolbar,
                intactMenuIds ?: intArrayOf(),
                drawerToggle,
                tabLayout,
                searchView,
                drawableIds.toIntArray(),
                specificThemingInfo,
                customViews
            )
    }

    /**
     * For each color, a non-null palette entry wins over the default. For example, a palette with
     * foregroundColor set and backgroundColor null draws that foreground on
     * defaultBackgroundColor. A null themingInfo uses both defaults.
     */
    @JvmStatic
    @Throws(IllegalAccessException::class)
    fun colorViews(
        themingInfo: ThemingInfo?,
        defaultBackgroundColor: Int,
        defaultForegroundColor: Int,
        vararg views: View?
    ) {
        val backgroundColor = themingInfo?.backgroundColor ?: defaultBackgroundColor
        val foregroundColor = themingInfo?.foregroundColor ?: defaultForegroundColor
        // Null entries are skipped. Each non-null view gets the background, then each TextView
        // that findViews returns for it gets the text color.
        views.forEach {
            it?.setBackgroundColor(backgroundColor)
            it?.findViews(TextView::class.java)?.forEach { textView ->
                textView.setTextColor(foregroundColor)
                // The cursor is reset after the text color is set, for each text view.
                textView.resetCursorColor()
            }
        }
    }

    /**
     * Like the other static helpers below, this does nothing for a null target and otherwise
     * delegates to the matching extension function with the palette and defaults.
     */
    @JvmStatic
    @Throws(IllegalAccessException::class)
    fun colorSearchWidget(searchWidget: SearchView?, themingInfo: ThemingInfo?, defaultForegroundColor: Int) {
        searchWidget?.apply {
            color(themingInfo, defaultForegroundColor)
        }
    }

    /**
     * Java-facing wrapper around the resetCursorColor extension that keeps its
     * IllegalAccessException declared.
     */
    @JvmStatic
    @Throws(IllegalAccessException::class)
    fun resetCursorColor(textView: TextView) {
        textView.resetCursorColor()
    }

    @JvmStatic
    fun colorStatusBar(window: Window?, themingInfo: ThemingInfo?, defaultBackgroundColor: Int) {
        window?.apply {
            colorStatusBar(themingInfo, defaultBackgroundColor)
        }
    }

    @JvmStatic
    fun colorDrawerLayout(drawerLayout: DrawerLayout?, themingInfo: ThemingInfo?, defaultTransparentColor: Int) {
        drawerLayout?.apply {
            color(themingInfo, defaultTransparentColor)
        }
    }

    @JvmStatic
    fun colorNavigationIcon(
        toolbar: Toolbar?,
        themingInfo: ThemingInfo?,
        defaultNavigationIconColor: Int
    ) {
        toolbar?.apply {
            colorNavigationIcon(themingInfo, defaultNavigationIconColor)
        }
    }

    @JvmStatic
    fun colorToolbar(
        toolbar: Toolbar?,
        themingInfo: ThemingInfo?,
        defaultToolbarColor: Int,
        defaultToolbarTextColor: Int,
        vararg intactMenuIds: Int
    ) {
        toolbar?.apply {
            color(themingInfo, defaultToolbarColor, defaultToolbarTextColor, *intactMenuIds)
        }
    }

    @JvmStatic
    fun colorDrawerToggle(
        toggle: ActionBarDrawerToggle?,
        themingInfo: ThemingInfo?,
        defaultColor: Int
    ) {
        toggle?.apply {
            color(themingInfo, defaultColor)
        }
    }

    /**
     * There is no null guard here: context is non-null, and drawableIds may be empty.
     */
    @JvmStatic
    fun colorDrawables(
        context: Context,
        themingInfo: ThemingInfo?,
        defaultColor: Int,
        vararg drawableIds: Int
    ) {
        context.colorDrawables(themingInfo, defaultColor, *drawableIds)
    }

    /**
     * The arguments go in unselected, selected, background order. All three are Int, so swapped
     * tab colors still compile.
     */
    @JvmStatic
    fun colorTabLayout(
        tabLayout: TabLayout?,
        themingInfo: ThemingInfo?,
        defaultTabUnselectedColor: Int,
        defaultTabSelectedColor: Int,
        defaultBackgroundColor: Int
    ) {
        tabLayout?.apply {
            color(
                themingInfo,
                defaultTabUnselectedColor,
                defaultTabSelectedColor,
                defaultBackgroundColor
            )
        }
    }
}
