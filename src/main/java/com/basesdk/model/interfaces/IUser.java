/*
 * Declares a user by id, anonymity flag and list of orders.
 */
package com.basesdk.model.interfaces;

import java.util.List;

public interface IUser {

    String getId();

    boolean isAnonymous();

    List<IOrder> getOrders();
}
