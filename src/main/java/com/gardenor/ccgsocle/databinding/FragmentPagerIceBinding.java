/*
 * Wraps the fragment_pager_ice layout, whose root is a LinearLayout with no other referenced
 * views, and exposes it as a ViewBinding. Both inflate overloads inflate the layout without
 * attaching it, attach it only if asked, and then hand the root to bind.
 */
package com.gardenor.ccgsocle.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.gardenor.ccgsocle.R;

public final class FragmentPagerIceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private FragmentPagerIceBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPagerIceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPagerIceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated with attachToParent false and then added by hand. Passing true
    // therefore requires a non-null parent, because the next lines call parent.addView.
    View root = inflater.inflate(R.layout.fragment_pager_ice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPagerIceBinding bind(@NonNull View rootView) {
    // A null root fails at once with a NullPointerException naming rootView. A root that is not a
    // LinearLayout fails with a ClassCastException at the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new FragmentPagerIceBinding((LinearLayout) rootView);
  }
}
