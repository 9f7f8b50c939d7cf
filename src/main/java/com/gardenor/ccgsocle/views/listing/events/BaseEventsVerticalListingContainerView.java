/*
 * Paged vertical list of events for the current locality, with an ad banner as header. Each
 * request loads one page of events from ApiObservableCache and sorts them with
 * EventOrderComparator. It keeps only events whose view type is "fevt" and hands them to
 * onPageLoaded, and each request takes its page number through getApiRequestParams. Items are
 * bound as EventVM view models in item_event cells, and updateList resets the view before
 * requesting a page with clearOnSuccess set.
 */
package com.gardenor.ccgsocle.views.listing.events;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.basesdk.model.ApiRequestParams;
import com.basesdk.model.interfaces.IApiResultEventList;
import com.basesdk.model.interfaces.IEvent;
import com.basesdk.model.interfaces.ILocality;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.gardenor.ccgsocle.BaseMainApplication;
import com.gardenor.ccgsocle.R;
import com.gardenor.ccgsocle.data.LocalityManager;
import com.gardenor.ccgsocle.mvvm.base.BindingViewHolder;
import com.gardenor.ccgsocle.mvvm.listing.base.SmartBindingListingContainerView;
import com.gardenor.ccgsocle.mvvm.listing.events.EventVM;
import com.gardenor.ccgsocle.mvvm.viewmodels.base.BaseViewModel;
import com.gardenor.ccgsocle.utils.BumbleAdManager;
import com.gardenor.ccgsocle.utils.comparators.EventOrderComparator;
import com.gardenor.ccgsocle.utils.subscribe.SmartSubscriber;
import com.gardenor.ccgsocle.views.listing.base.itemdecorations.EventsSpaceItemDecoration;
import com.gardenor.core.ads.google.dfp.models.EasyDfpBannerArgs;
import com.gardenor.core.recycler.models.DataContainer;
import com.gardenor.local_sdk.api.classic.ApiObservableCache;
import com.gardenor.local_sdk.model.object.Event;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class BaseEventsVerticalListingContainerView extends SmartBindingListingContainerView {

    public BaseEventsVerticalListingContainerView(Context context) {
        super(context);
    }

    public BaseEventsVerticalListingContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseEventsVerticalListingContainerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void request(boolean clearOnSuccess) {
        // With no locality selected nothing is requested and the list stays as it is.
        ILocality currentLocality = LocalityManager.get().getCurrentLocality();
        if (currentLocality == null) {
            return;
        }

        ApiObservableCache.INSTANCE.getEvents(
                getApiRequestParams(currentLocality))
                .subscribe(new SmartSubscriber<IApiResultEventList>(this) {
                    @Override
                    public void success(IApiResultEventList data) {

                        // The feed's events come as a raw List, so the comparator sorts them in
                        // place before filtering.
                        List events = data.getFeed().getEvents();
                        Collections.sort(events, new EventOrderComparator());

                        onPageLoaded(filteredList(events, "fevt"));
                    }
                    @Override
                    public void error(Throwable throwable) {
                    }
                });
    }

    /**
     * Keeps the events whose getView() exactly equals type, in their existing order. An event with
     * a null view makes equals throw, and an empty input gives an empty list.
     */
    public ArrayList<IEvent> filteredList(List eventList, String type) {
        ArrayList<IEvent> filteredList = new ArrayList<>();
        for(IEvent event : (List<IEvent>) eventList) {
            if(event.getView().equals(type)) {
                filteredList.add(event);
            }
        }
        return filteredList;
    }

    /**
     * Asks for up to 20 events for the current theater code, without upfront events or news.
     */
    protected ApiRequestParams getApiRequestParams(ILocality currentLocality) {
        ApiRequestParams apiRequestParams = new ApiRequestParams();
        apiRequestParams.theaterCode = currentLocality.getFormattedCodeForAPI();
        apiRequestParams.limit = 20;
        // The page number comes from incrementCurrentPage, called once each time the parameters
        // are built.
        apiRequestParams.page = incrementCurrentPage();
        apiRequestParams.upfrontEvent = false;
        apiRequestParams.news = false;
        return apiRequestParams;
    }

    @Override
    protected RecyclerView.ItemDecoration createItemDecoration() {
        // Event cells are spaced by EventsSpaceItemDecoration with the arguments 15 and 0.
        return new EventsSpaceItemDecoration(15, 0);
    }

    @Override
    protected BaseViewModel getRealViewModel(BindingViewHolder holder, DataContainer item, int position) {
        // Each item's data is cast to IEvent, matching the Event class returned by
        // getInnerDataClass.
        return new EventVM((IEvent) item.getData());
    }

    @Override
    protected Class<?> getInnerDataClass() {
        return Event.class;
    }

    @Override
    public boolean isPageable() {
        return true;
    }


    /**
     * Clears the view first, then requests a page with clearOnSuccess set to true.
     */
    public void updateList() {
        resetView();
        requestPage(true);
    }

    @Override
    protected boolean shouldSaveData() {
        // Loaded events are not kept as saved data for this list.
        return false;
    }

    @Override
    public EasyDfpBannerArgs getDfpBannerArgs() {
        // The banner arguments use the header target position and the activity currently held by
        // BaseMainApplication.
        return BumbleAdManager.Companion.getDfpBannerArgs("/AD_UNIT_ID_PLACEHOLDER", BumbleAdManager.TARGET_POSITION_HEADER, BaseMainApplication.instance.getCurrentActivity(), null);
    }

    @Override
    public void onBannerLoaded(View view) {
        super.onBannerLoaded(view);
        // After the parent handles the loaded banner, the view is cast to AdManagerAdView to apply
        // BumbleAdManager's defaults; a banner of any other type would fail the cast.
        BumbleAdManager.Companion.setBannerDefaults(BaseMainApplication.instance.getCurrentActivity(), (AdManagerAdView) view);
    }

    @Override
    public void onBannerClicked(View view) {
        super.onBannerClicked(view);
    }

    @Override
    protected int getAdapterCellViewLayoutId(int viewType) {
        return R.layout.item_event;
    }

    @Override
    protected int getAdapterEmptyViewId() {
        return R.layout.item_events_empty;
    }
}
