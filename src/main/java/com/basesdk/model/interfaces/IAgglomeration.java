/*
 * Declares a locality that holds a list of theaters.
 */
package com.basesdk.model.interfaces;

import java.util.List;

public interface IAgglomeration extends ILocality {

    List<ITheater> getTheaters();
}
