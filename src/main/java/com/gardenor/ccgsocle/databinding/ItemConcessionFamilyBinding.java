/*
 * inflate and bind produce ItemConcessionFamilyBindingImpl, which implements setViewModel. No
 * getter for the model is declared here, so mViewModel is reachable only from subclasses and this
 * package.
 */
package com.gardenor.ccgsocle.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.gardenor.ccgsocle.R;
import com.gardenor.ccgsocle.mvvm.viewmodels.concession.ConcessionFamilyVM;
import com.gardenor.util.view.font.FontTextView;

/**
 * The views of item_concession_family and the family's view model; ItemConcessionFamilyBindingImpl
 * binds them.
 */
public abstract class ItemConcessionFamilyBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivImage;
    @NonNull
    public final FontTextView tvName;
    @Nullable
    protected ConcessionFamilyVM mViewModel;

    protected ItemConcessionFamilyBinding(Object bindingComponent, View root, int localFieldCount, ImageView ivImage,
            FontTextView tvName) {
        super(bindingComponent, root, localFieldCount);
        this.ivImage = ivImage;
        this.tvName = tvName;
    }

    public abstract void setViewModel(@Nullable ConcessionFamilyVM viewModel);

    @NonNull
    public static ItemConcessionFamilyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflated with attachToParent false so parent only supplies layout params. A requested
        // attach then needs a non-null parent.
        View root = inflater.inflate(R.layout.item_concession_family, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemConcessionFamilyBinding bind(@NonNull View view) {
        // No binding component is passed, only the root.
        return new ItemConcessionFamilyBindingImpl(null, view);
    }
}
