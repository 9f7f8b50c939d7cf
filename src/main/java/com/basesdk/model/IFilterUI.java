package com.basesdk.model;

import android.os.Parcelable;

/**
 * A filter as a listing offers it.
 */
public interface IFilterUI extends Parcelable {
    boolean isPremiumFilter();
}
