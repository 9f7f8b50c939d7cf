package com.basesdk.model.interfaces;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * A showing of a movie in a theater.
 */
public interface IShowtime extends Serializable {

    String getReservationUrl();

    Date getDate();

    /**
     * The start, in epoch milliseconds.
     */
    long getStartDate();

    IMovie getOrderMovie();

    ITheater getTheater();

    String getChairs();

    int getGlassesCount();

    List<String> getRatesToJustify();

    String getVersion();
}
