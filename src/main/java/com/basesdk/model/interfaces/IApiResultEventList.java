package com.basesdk.model.interfaces;

/**
 * The API's answer to an events request.
 */
public interface IApiResultEventList {

    IFeedEventList getFeed();
}
