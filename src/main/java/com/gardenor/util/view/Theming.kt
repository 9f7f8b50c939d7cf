package com.gardenor.util.view

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.BlendMode
import android.graphics.BlendModeColorFilter
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.Drawable
import android.os.Build
import android.util.SparseArray
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.annotation.IdRes
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.view.menu.ActionMenuItemView
import androidx.appcompat.widget.ActionMenuView
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.drawerlayout.widget.DrawerLayout
import com.google.android.material.tabs.TabLayout
import com.gardenor.util.colors.adjustAlpha
import com.gardenor.util.colors.multiplyColor
import com.gardenor.util.compat.setColorFilter as setColorFilterCompat
import com.gardenor.util.primitives.ReflectionUtil
import com.gardenor.util.view.ThemingUtil.ThemingHandler
import com.gardenor.util.view.ThemingUtil.ThemingInfo

internal const val MIN_CONTRAST_OFF = 2f
internal const val MIN_CONTRAST_DEFAULT = 3f
private const val MATERIAL_DARKER_FACTOR = 0.81
/**
 * Handlers for customViews. The first handler whose handlesView accepts a view wins. Views that no
 * handler accepts are left untouched.
 */
internal val themingHandlers = mutableSetOf<ThemingHandler>()

fun SearchView.color(info: ThemingInfo?, @ColorInt defaultForegroundColor: Int) {
    val colorValue = info?.foregroundColor ?: defaultForegroundColor
    // SRC_IN keeps each icon's shape and replaces its color.
    this.findViews(ImageView::class.java).forEach { it.setColorFilter(colorValue, PorterDuff.Mode.SRC_IN) }
    this.findViews(SearchView.SearchAutoComplete::class.java).forEach { view ->
        view.setTextColor(colorValue)
        view.setHighlightColor(adjustAlpha(colorValue, 0.1f).value)
        view.setLinkTextColor(colorValue)
        // The parent of the text field holds the underline background. From Q the BlendMode filter
        // is used; earlier versions use the PorterDuff mode.
        view.parent.let { it as? View }?.background?.apply {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                colorFilter = BlendModeColorFilter(colorValue, BlendMode.SRC_IN)
            } else {
                setColorFilter(colorValue, PorterDuff.Mode.SRC_IN)
            }
        }
        view.setHintTextColor(adjustAlpha(colorValue, 0.66f).value)
        view.resetCursorColor()
    }
}

internal fun TextView.resetCursorColor() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        // Clearing the cursor drawable keeps the cursor from showing a themed drawable that
        // ignores the text color set just before this call.
        setTextCursorDrawable(null as Drawable?)
    } else {
        // Before Q there is no public setter for the cursor drawable. Setting the private field
        // mCursorDrawableRes to 0 makes the cursor draw in the text color. If the field lookup
        // returns null, nothing is changed.
        ReflectionUtil.getField(TextView::class.java, "mCursorDrawableRes")?.set(this, 0)
    }
}

/**
 * Color some [Views][View] with the given [ThemingInfo]
 * @param info the [ThemingInfo] that will be applied to the [Views][View]
 * @param defaultColorOff the default background color of the [views].
 * Overridden by [ThemingInfo.backgroundColor] if set
 * @param defaultColorOn the default text color of the [views].
 * Overridden by [ThemingInfo.foregroundColor] if set
 */
fun colorViews(
    info: ThemingInfo?,
    defaultColorOff: Int,
    defaultColorOn: Int,
    vararg views: View?
) {
    val backColor = info?.backgroundColor ?: defaultColorOff
    val frontColor = info?.foregroundColor ?: defaultColorOn

    for (view in views) {
        view?.setBackgroundColor(backColor)
        view?.let { it.findViews(TextView::class.java) }?.forEach {
            it.setTextColor(frontColor)
            it.resetCursorColor()
        }
    }
}

/**
 * Color a status bar with the given [ThemingInfo]
 */
fun Window.colorStatusBar(
    info: ThemingInfo?,
    defaultColor: Int
) {
    // The window must draw system bar backgrounds, or statusBarColor has no visible effect.
    addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
    // The bar is a darkened version of the background, multiplied by MATERIAL_DARKER_FACTOR
    // (0.81).
    statusBarColor = (info?.backgroundColor ?: defaultColor)
        .let { multiplyColor(it, MATERIAL_DARKER_FACTOR).value }
}

/**
 * Uses the same darkening as colorStatusBar, so a drawer-drawn status bar matches a window-drawn
 * one.
 */
fun DrawerLayout.color(info: ThemingInfo?, defaultColor: Int) {
    setStatusBarBackgroundColor(
        (info?.backgroundColor ?: defaultColor)
            .let { multiplyColor(it, MATERIAL_DARKER_FACTOR).value }
    )
}

/**
 * Color a [Toolbar] navigation icon with the given [ThemingInfo]
 */
fun Toolbar.colorNavigationIcon(info: ThemingInfo?, defaultColor: Int) {
    navigationIcon?.let { drawable ->
        val foregroundColor = info?.foregroundColor ?: defaultColor
        drawable.setColorFilterCompat(foregroundColor, PorterDuff.Mode.SRC_IN)
    }
}

/**
 * ActionMenuItemView and its item data are library-internal API.
 */
@SuppressLint("RestrictedApi")
fun Toolbar.color(
    info: ThemingInfo?,
    defaultColorOff: Int,
    defaultColorOn: Int,
    @IdRes vararg intactMenuIds: Int
) {
    val foreground = info?.foregroundColor ?: defaultColorOn
    val background = info?.backgroundColor ?: defaultColorOff

    setBackgroundColor(background)
    // The navigation icon uses the same info and default as the text, so both stay in one color.
    colorNavigationIcon(info, defaultColorOn)

    // Menu item views are created after inflation and layout. Deferring to a later main-thread
    // pass lets findViews see them; running synchronously could miss them.
    post {
        this.findViews(TextView::class.java).forEach { it.setTextColor(foreground) }
        this.findViews(ActionMenuView::class.java).forEach {
            it.findViews(ActionMenuItemView::class.java).forEach { menuView ->
                val drawable = menuView.itemData?.icon ?: return@forEach
                // Icons whose menu id is listed in intactMenuIds keep their own colors.
                if (!intactMenuIds.contains(menuView.itemData.itemId)) {
                    // Icons loaded from one resource share state, so mutate() keeps the filter
                    // from reaching other users of the same icon.
                    val mutableDrawable = drawable.mutate()
                    mutableDrawable.setColorFilterCompat(foreground, PorterDuff.Mode.SRC_IN)
                    menuView.setIcon(mutableDrawable)
                }
            }
            // Remaining images in the menu, such as the overflow button, get the same foreground
            // tint.
            it.findViews(ImageView::class.java).forEach { icon ->
                icon.setColorFilter(
                    PorterDuffColorFilter(foreground, PorterDuff.Mode.SRC_IN)
                )
            }
        }
    }
}

fun ActionBarDrawerToggle.color(info: ThemingInfo?, defaultColor: Int) {
    drawerArrowDrawable.color = info?.foregroundColor ?: defaultColor
}

fun Context.colorDrawables(
    info: ThemingInfo?,
    defaultColor: Int,
    @DrawableRes vararg drawableIds: Int
) {
    val color = info?.foregroundColor ?: defaultColor
    drawableIds.forEach {
        // Ids that resolve to no drawable are skipped.
        val drawable = ContextCompat.getDrawable(this, it) ?: return@forEach
        drawable.setColorFilterCompat(color, PorterDuff.Mode.SRC_IN)
    }
}

fun TabLayout.color(
    info: ThemingInfo?,
    defaultColorOff: Int,
    defaultColorOn: Int,
    defaultBackgroundColor: Int
) {
    setBackgroundColor(info?.backgroundColor ?: defaultBackgroundColor)
    // colorOff is for unselected tabs and colorOn for the selected tab. The indicator follows the
    // selected color.
    setTabTextColors(info?.colorOff ?: defaultColorOff, info?.colorOn ?: defaultColorOn)
    setSelectedTabIndicatorColor(info?.colorOn ?: defaultColorOn)
}

internal fun Activity?.applyTheming(
    window: Window?,
    info: ThemingInfo?,
    @ColorInt colorOff: Int,
    @ColorInt colorOn: Int,
    @ColorInt foregroundColor: Int,
    @ColorInt backgroundColor: Int,
    applyStatusBar: Boolean,
    layout: DrawerLayout?,
    toolbar: Toolbar?,
    intactMenuIds: IntArray,
    toggle: ActionBarDrawerToggle?,
    tabLayout: TabLayout?,
    searchView: SearchView?,
    drawableIds: IntArray,
    specificTheming: SparseArray<ThemingInfo>,
    customViews: List<View>
) {
    if (applyStatusBar && window != null) {
        window.colorStatusBar(info, backgroundColor)
    }
    // Per-view entries in specificTheming override the root info. The toggle, status bar and
    // drawables always use the root info.
    layout?.color(layout.getThemingInfo(info, specificTheming), backgroundColor)
    toolbar?.color(
        toolbar.getThemingInfo(info, specificTheming), backgroundColor, foregroundColor,
        *intactMenuIds
    )
    toggle?.color(info, foregroundColor)
    tabLayout?.color(
        tabLayout.getThemingInfo(info, specificTheming),
        colorOff, colorOn, backgroundColor
    )
    searchView?.color(searchView.getThemingInfo(info, specificTheming), foregroundColor)
    // Drawables and custom handlers need a Context, so they are skipped without an activity. The
    // view steps above only need their views.
    if (this != null) {
        this.colorDrawables(info, foregroundColor, *drawableIds)
        customViews.forEach { view ->
            themingHandlers.firstOrNull { it.handlesView(view) }?.applyTheming(
                this, view, view.getThemingInfo(info, specificTheming),
                colorOff,
                colorOn,
                foregroundColor,
                backgroundColor
            )
        }
    }
}

/**
 * Apply a complete theming to a given [Activity]. This will apply the various given [ThemingInfo]
 * to their respective view and to all of its descendants. When specifying a [SparseArray] of [ThemingInfo]
 * associated to view ids, the view will have the priority over the root [ThemingInfo]
 *
 * @param info the default [ThemingInfo] to apply to the [views][View]' background and text
 * @param applyStatusBar whether the status bar should be themed too
 * @param layout a [DrawerLayout] that should be themed
 * @param toolbar a [Toolbar] that should be themed
 * @param intactMenuIds the menu icons' ids that must not be themed
 * @param toggle a [ActionBarDrawerToggle] that should be themed
 * @param tabLayout a [TabLayout] that should be themed
 * @param searchView a [SearchView] that should be themed
 * @param drawableIds a list of drawable ids that should be themed
 * @param specificTheming an optional [SparseArray] used to specifically color certain views with
 * different [ThemingInfo]
 *
 * @see [Theming.kt][Theming.kt] for all current [ThemingInfo] view extension
 */
fun Activity.applyTheming(
    info: ThemingInfo?,
    @ColorInt colorOff: Int,
    @ColorInt colorOn: Int,
    @ColorInt foregroundColor: Int = colorOn,
    @ColorInt backgroundColor: Int,
    applyStatusBar: Boolean = false,
    layout: DrawerLayout? = null,
    toolbar: Toolbar? = null,
    intactMenuIds: IntArray = intArrayOf(),
    toggle: ActionBarDrawerToggle? = null,
    tabLayout: TabLayout? = null,
    searchView: SearchView? = null,
    drawableIds: IntArray = intArrayOf(),
    specificTheming: SparseArray<ThemingInfo> = SparseArray(),
    customViews: List<View> = listOf()
) =
    applyTheming(
        window, info, colorOff, colorOn, foregroundColor = foregroundColor,
        backgroundColor = backgroundColor, applyStatusBar = applyStatusBar, layout = layout,
        toolbar = toolbar, intactMenuIds = intactMenuIds, toggle = toggle, tabLayout = tabLayout,
        searchView = searchView, drawableIds = drawableIds, specificTheming = specificTheming,
        customViews = customViews
    )

/**
 * Looks up by the view id. Views without an entry fall back to rootInfo, and a null result makes
 * each step use its defaults.
 */
private fun View.getThemingInfo(
    rootInfo: ThemingInfo?,
    specificTheming: SparseArray<ThemingInfo>
): ThemingInfo? = specificTheming.get(id) ?: rootInfo
