package com.basesdk.data;

import com.basesdk.model.interfaces.IOrder;

import java.util.Collection;
import java.util.List;

/**
 * The orders shown to the user.
 */
public interface IOrderList {

    void addAll(List<IOrder> orders);

    /**
     * The orders whose showtime has not begun yet.
     */
    Collection<IOrder> getCurrentOrders();

    /**
     * The orders whose showtime has begun.
     */
    Collection<IOrder> getOldOrders();
}
