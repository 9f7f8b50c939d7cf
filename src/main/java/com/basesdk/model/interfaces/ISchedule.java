package com.basesdk.model.interfaces;

import java.io.Serializable;

/**
 * The showtimes of a movie.
 */
public interface ISchedule extends Serializable {
}
