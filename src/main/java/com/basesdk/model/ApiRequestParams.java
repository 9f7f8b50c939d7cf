package com.basesdk.model;

/**
 * The parameters of a request to the API; each call sends those it needs.
 */
public class ApiRequestParams {
    public String mediaCode;
    public String theaterCode;
    public int limit;
    public int page;
    public boolean upfrontEvent;
    public boolean news;
}
