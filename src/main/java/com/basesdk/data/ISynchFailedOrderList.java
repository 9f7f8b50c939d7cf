/*
 * Declares how the orders whose synch failed are looked up, added and removed per user, including
 * lookups that also take in the anonymous user's orders.
 */
package com.basesdk.data;

import com.basesdk.model.interfaces.IOrder;
import com.basesdk.model.interfaces.IUser;

import java.util.List;

/**
 * The orders whose synch failed, per user.
 */
public interface ISynchFailedOrderList {

    List<IOrder> getSynchFailedOrdersForUser(IUser user);

    List<IOrder> getSynchFailedOrdersForUserAndAnonymousUser(IUser user);

    boolean hasOrderForUser(IOrder order, IUser user);

    void put(IUser user, IOrder order);

    void remove(IUser user, IOrder order);

    List<IUser> getFailedUsers();
}
