package com.basesdk.model.interfaces;

/**
 * A line of an order: what was bought and how many.
 */
public interface ITicketLine {

    String getItemDescription();

    int getQuantity();

    /**
     * The price of the line, in cents.
     */
    int getPrice();
}
