/*
 * Builds the five bottom bar tabs in display order: on display, coming soon, events, tickets and
 * my cinema. Each tab is created with a string key, then gets a label, icon drawable and
 * background color resource through setData. The list order is the order in which the tabs are
 * added.
 */
package com.gardenor.ccgsocle.views.bottombar;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.gardenor.ccgsocle.R;

import java.util.ArrayList;
import java.util.List;

public class BottomBarTabsCreator {

    /**
     * A new list and new tab views are created on every call, so each caller gets fresh instances
     * built with the given context.
     */
    public static List<BottomBarTab> createTabsList(Context context) {
        List<BottomBarTab> bottomBarTabs = new ArrayList<>();

        BottomBarTab onDisplayTab = new BottomBarTab(context, "ON_DISPLAY");
        onDisplayTab.setData(context.getString(R.string.on_display), ContextCompat.getDrawable(context, R.drawable.ic_bottom_bar_cinema), R.color.bgBottomBar1);
        bottomBarTabs.add(onDisplayTab);

        BottomBarTab comingSoonTab = new BottomBarTab(context, "COMING_SOON");
        comingSoonTab.setData(context.getString(R.string.to_come), ContextCompat.getDrawable(context, R.drawable.ic_bottom_bar_agenda), R.color.bgBottomBar2);
        bottomBarTabs.add(comingSoonTab);

        BottomBarTab eventsTab = new BottomBarTab(context, "EVENTS");
        eventsTab.setData(context.getString(R.string.events), ContextCompat.getDrawable(context, R.drawable.ic_bottom_bar_flag), R.color.bgBottomBar3);
        bottomBarTabs.add(eventsTab);

        BottomBarTab ticketsTab = new BottomBarTab(context, "TICKETS");
        ticketsTab.setData(context.getString(R.string.my_tickets), ContextCompat.getDrawable(context, R.drawable.ic_bottom_bar_ticket), R.color.bgBottomBar4);
        bottomBarTabs.add(ticketsTab);

        BottomBarTab myCinemaTab = new BottomBarTab(context, "MY_CINEMA");
        myCinemaTab.setData(context.getString(R.string.my_theater), ContextCompat.getDrawable(context, R.drawable.ic_bottom_bar_video), R.color.bgBottomBar5);
        bottomBarTabs.add(myCinemaTab);

        return bottomBarTabs;
    }
}
