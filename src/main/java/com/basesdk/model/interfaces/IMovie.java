package com.basesdk.model.interfaces;

import com.basesdk.model.IRendition;

import java.io.Serializable;

public interface IMovie extends Serializable {

    /**
     * The code of the movie's media in the API, if it has one.
     */
    String getAcMovieId();

    String getTitle();

    String getPoster();

    IRendition getTrailer();
}
