/*
 * Declares a media by its title and its video renditions.
 */
package com.basesdk.model;

import java.util.List;

public interface IMedia {
    String getTitle();

    List<IRendition> getRenditions();
}
