package com.basesdk.model.interfaces;

import java.io.Serializable;
import java.util.List;

/**
 * An order of tickets for a showtime.
 */
public interface IOrder extends Serializable {

    boolean isOfAnonymousUser();

    void setOfAnonymousUser(boolean ofAnonymousUser);

    String getCCGId();

    IShowtime getOrderShowtime();

    int getSeatsCount();

    List<ITicketLine> getTicketLines();

    String getStartDateStr();

    String getHourStr();

    String getOrderCode();

    String getCancellationUrl();

    String getBarcodeUrl();

    boolean isCancelled();

    /**
     * The amount charged, in cents.
     */
    String getTotalPrice();

    String getCardType();

    /**
     * The last digits of the card charged.
     */
    String getCardEnding();
}
