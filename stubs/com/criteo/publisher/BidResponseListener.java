// Stand-in for the Criteo SDK (an ad service, not rebuilt): the answer to a bid request (null: no bid).
package com.criteo.publisher;

public interface BidResponseListener {
    void onResponse(Bid bid);
}
