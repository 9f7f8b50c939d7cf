package com.basesdk.model.interfaces;

/**
 * A place the user can choose: an agglomeration or a theater.
 */
public interface ILocality {

    String getCode();

    String getName();

    /**
     * The theater codes the API's theaterCode parameter takes for this locality.
     */
    String getFormattedCodeForAPI();
}
