/*
 * Declares the feed inside the API's answer, holding its events.
 */
package com.basesdk.model.interfaces;

import java.util.List;

public interface IFeedEventList {

    List<IEvent> getEvents();
}
