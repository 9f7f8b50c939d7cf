/*
 * Gives typed access to the views of the view_common_block_my_theater layout and to the
 * CommonBlockMyTheaterVM set on it. inflate builds the layout and passes its root to bind, which
 * wraps it in ViewCommonBlockMyTheaterBindingImpl. The constructor keeps each view in a final
 * field so callers can use it directly.
 */
package com.gardenor.ccgsocle.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.gardenor.ccgsocle.R;
import com.gardenor.ccgsocle.mvvm.viewmodels.fragments.mytheater.CommonBlockMyTheaterVM;
import com.gardenor.ccgsocle.views.base.AutoAlertButton;
import com.gardenor.ccgsocle.views.base.RoundedButton;
import com.gardenor.util.view.font.FontTextView;

/**
 * The views of view_common_block_my_theater and the theater's view model;
 * ViewCommonBlockMyTheaterBindingImpl binds them.
 */
public abstract class ViewCommonBlockMyTheaterBinding extends ViewDataBinding {
    @NonNull
    public final AutoAlertButton alertButton;
    @NonNull
    public final RoundedButton buttonContact;
    @NonNull
    public final RoundedButton buttonRoute;
    @NonNull
    public final LinearLayout commonPart;
    @NonNull
    public final LinearLayout llCinemaAttributes;
    @NonNull
    public final FontTextView technicDetails;
    @NonNull
    public final FontTextView theaterAddress;
    @NonNull
    public final FontTextView theaterPhone;
    /**
     * Null until a view model is set through setViewModel.
     */
    @Nullable
    protected CommonBlockMyTheaterVM mViewModel;

    /**
     * Takes the views already found in root, and hands localFieldCount to ViewDataBinding
     * unchanged.
     */
    protected ViewCommonBlockMyTheaterBinding(Object bindingComponent, View root, int localFieldCount,
            AutoAlertButton alertButton, RoundedButton buttonContact, RoundedButton buttonRoute, LinearLayout commonPart,
            LinearLayout llCinemaAttributes, FontTextView technicDetails, FontTextView theaterAddress,
            FontTextView theaterPhone) {
        super(bindingComponent, root, localFieldCount);
        this.alertButton = alertButton;
        this.buttonContact = buttonContact;
        this.buttonRoute = buttonRoute;
        this.commonPart = commonPart;
        this.llCinemaAttributes = llCinemaAttributes;
        this.technicDetails = technicDetails;
        this.theaterAddress = theaterAddress;
        this.theaterPhone = theaterPhone;
    }

    /**
     * Implemented by the binding that bind creates.
     */
    public abstract void setViewModel(@Nullable CommonBlockMyTheaterVM viewModel);

    @NonNull
    public static ViewCommonBlockMyTheaterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The layout is inflated with attachToParent false and added by hand afterwards, so it
        // still gets the parent's layout parameters; attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.view_common_block_my_theater, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewCommonBlockMyTheaterBinding bind(@NonNull View view) {
        // Each call makes a new binding object, and no binding component is passed.
        return new ViewCommonBlockMyTheaterBindingImpl(null, view);
    }
}
