/*
 * Declares an item of a feed that carries a media.
 */
package com.basesdk.model;

public interface IFeedMedia {
    IMedia getMedia();
}
