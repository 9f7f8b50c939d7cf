/*
 * Declares the kinds of filter; amenities is the only one.
 */
package com.basesdk.model;

public enum FilterType {
    AMENITIES
}
