/*
 * Sets up the home screen's drawer, toolbar and bottom bar, then shows the first tab's content.
 * Each tab's content view is built the first time its tab is selected and is kept by the tab's
 * key, so going back to a tab reattaches the same view with its state. onResume rebuilds the
 * drawer header from UserManager.user each time, so a login or logout done in another screen shows
 * on return. If no locality has been chosen yet, the locality selector opens on top as soon as the
 * home screen is created.
 */
package com.gardenor.ccgsocle.activities

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AppCompatActivity
import androidx.drawerlayout.widget.DrawerLayout
import com.gardenor.ccgsocle.R
import com.gardenor.ccgsocle.activities.selector.LocalitySelectorActivity
import com.gardenor.ccgsocle.data.LocalityManager
import com.gardenor.ccgsocle.data.UserManager
import com.gardenor.ccgsocle.databinding.ToolbarHomeBinding
import com.gardenor.ccgsocle.databinding.ViewDrawerHeaderLoginBinding
import com.gardenor.ccgsocle.views.bottombar.BottomBarTab
import com.gardenor.ccgsocle.views.bottombar.BottomBarTabsCreator
import com.gardenor.ccgsocle.views.drawer.LogoutDrawerHeaderView
import com.gardenor.ccgsocle.views.listing.events.EventsVerticalListingContainerView
import com.gardenor.ccgsocle.views.mytheater.MyTheaterView
import com.gardenor.ccgsocle.views.mytickets.MyTicketsView
import com.gardenor.ccgsocle.views.ondisplay.OnDisplayFilterBar

/** The home screen: the toolbar, the drawer and the bottom bar whose tabs switch the content area. */
class MainActivity : AppCompatActivity() {
    private lateinit var drawerToggle: ActionBarDrawerToggle
    private lateinit var tabContent: ViewGroup
    /**
     * Content views by tab key, filled lazily by selectTab and never emptied, so each view lives
     * as long as the activity.
     */
    private val tabAreas = mutableMapOf<String, View>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        val drawerLayout = findViewById<DrawerLayout>(R.id.drawer_layout)
        // The toggle is also added as the drawer's listener, so its home icon follows the drawer
        // as it opens and closes.
        drawerToggle = ActionBarDrawerToggle(this, drawerLayout, R.string.open_menu, R.string.close_menu)
        drawerLayout.addDrawerListener(drawerToggle)
        supportActionBar?.apply {
            setDisplayShowTitleEnabled(false)
            setDisplayShowCustomEnabled(true)
            // Tapping the custom toolbar view opens the locality selector.
            customView = ToolbarHomeBinding.inflate(layoutInflater).root.apply { setOnClickListener { LocalitySelectorActivity.openMe(context) } }
            setDisplayHomeAsUpEnabled(true)
        }
        // Called once the home button is shown, so the icon matches the drawer's current open or
        // closed state.
        drawerToggle.syncState()
        findViewById<View>(R.id.drawer_settings).setOnClickListener { SettingsActivity.openMe(this) }

        tabContent = findViewById(R.id.tab_content)
        val bottomBar = findViewById<LinearLayout>(R.id.bottom_bar)
        // Each tab gets width 0 and weight 1, so the tabs share the bar's width equally: four tabs
        // each take a quarter.
        val tabs = BottomBarTabsCreator.createTabsList(this)
        tabs.forEach { tab ->
            tab.setOnClickListener { selectTab(tabs, tab) }
            bottomBar.addView(tab, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f))
        }
        // createTabsList must give at least one tab, since first() throws on an empty list.
        selectTab(tabs, tabs.first())
        // With no current locality the selector opens at once; choosing one there sets it before
        // the user comes back here.
        if (LocalityManager.get().currentLocality == null) LocalitySelectorActivity.openMe(this)
    }

    /** The drawer's header, for the user now logged in: log in and sign up while logged out. */
    override fun onResume() {
        super.onResume()
        val header = findViewById<ViewGroup>(R.id.drawer_header)
        // onResume runs on every return, so the old header is removed first; otherwise the headers
        // would pile up.
        header.removeAllViews()
        val user = UserManager.user
        if (user == null) header.addView(LogoutDrawerHeaderView(this))
        else ViewDrawerHeaderLoginBinding.inflate(layoutInflater, header, true).apply {
            name.text = user.name
            email.text = user.email
            tvPointCount.text = user.points.toString()
        }
    }

    private fun selectTab(tabs: List<BottomBarTab>, selected: BottomBarTab) {
        // Compared by identity, so exactly the clicked tab is marked selected.
        tabs.forEach { it.isSelected = it === selected }
        tabContent.removeAllViews()
        // The area is built only on the first selection of a key; later selections reuse the
        // stored view.
        tabContent.addView(tabAreas.getOrPut(selected.key) { createTabArea(selected.key) })
    }

    /** The content area of the tab with this key. */
    private fun createTabArea(key: String): View = when (key) {
        "EVENTS" -> EventsVerticalListingContainerView(this)
        "MY_CINEMA" -> MyTheaterView(this)
        "TICKETS" -> MyTicketsView(this)
        "ON_DISPLAY" -> OnDisplayFilterBar(this).root
        else -> FrameLayout(this)
    }.apply { tag = key }

    /**
     * The toggle handles the home button first; any other item falls through to the default
     * handling.
     */
    override fun onOptionsItemSelected(item: MenuItem) =
        drawerToggle.onOptionsItemSelected(item) || super.onOptionsItemSelected(item)
}
