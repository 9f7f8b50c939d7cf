package com.basesdk.model.interfaces;

public interface IEvent {

    /**
     * The kind of event, such as "fevt".
     */
    String getView();
}
