package com.basesdk.model.interfaces;

public interface IEvent {

    /**
     * The kind of event, such as "fevt".
     */
    String getView();

    // What an event's cell shows and how the listing orders it.
    String getTitle();

    /**
     * HTML text.
     */
    String getDescription();

    String getPoster();

    /**
     * Milliseconds since the epoch.
     */
    long getStartDate();

    /**
     * The event's rank in a listing, lowest first.
     */
    int getOrder();

    String getType();

    String getSite();

    String getUrl();
}
