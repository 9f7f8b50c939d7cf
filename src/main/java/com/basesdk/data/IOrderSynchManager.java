package com.basesdk.data;

import android.app.Application;
import android.content.BroadcastReceiver;

import com.basesdk.model.interfaces.IOrder;
import com.basesdk.model.interfaces.IUser;

import java.util.List;

/**
 * Keeps the orders of the app's users and sends them to the API; those whose synch failed are kept
 * per user and sent again later.
 */
public interface IOrderSynchManager {

    void init(Application context);

    void cacheAsCurrentUser(IOrder order, IUser user);

    void cacheAsNoUser(IOrder order);

    void synchOrder(IOrder order, IUser user);

    void addSynchFailedOrder(IUser user, IOrder order);

    void removeSynchFailedOrder(IUser user, IOrder order);

    void setSynchFailedOrders(List<IUser> failedOrders);

    IOrderList getOrderList(IUser user);

    ISynchFailedOrderList getSynchFailedOrders();

    void sendSynchFailedOrders();

    void registerListener(OnOrderSynchListener listener);

    void unregisterListener(OnOrderSynchListener listener);

    /**
     * Receives the "synch_success" broadcast, with the order in the "order_key" extra, and the
     * "synch_error" broadcast.
     */
    abstract class OnOrderSynchListener extends BroadcastReceiver {
    }
}
