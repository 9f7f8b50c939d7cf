package androidx.databinding;

import android.view.View;

import com.gardenor.ccgsocle.databinding.ItemEventAsLandscapeBindingImpl;

/**
 * The app's binder mapper, which the data-binding compiler would write for DataBindingUtil: it
 * builds the binding of a layout that a listing inflates by its id, told by the layout's root tag.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        if ("layout/item_event_as_landscape_0".equals(view.getTag())) {
            return new ItemEventAsLandscapeBindingImpl(component, view);
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        return 0;
    }

    @Override
    public String convertBrIdToString(int id) {
        return null;
    }
}
