package com.basesdk.model;

/**
 * A video file of a media.
 */
public interface IRendition {
    String getHref();
}
