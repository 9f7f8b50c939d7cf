package com.basesdk.model.interfaces;

import java.util.List;

public interface ITheater extends ILocality {

    String getCity();

    String getEmail();

    // What the my-cinema tab shows of a theater.
    String getAddress();

    String getPhone();

    String getTechnicalDetails();

    /**
     * The ids of the theater's amenities, those of the amenity filters (such as "imax").
     */
    List<String> getAmenities();
}
