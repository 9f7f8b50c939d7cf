/*
 * Inflates the banner container layout and exposes its root, typed as the mediation banner
 * container, as both the binding's field and its root.
 */
package com.gardenor.core.ads.mediation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.gardenor.core.ads.mediation.R;
import com.gardenor.core.ads.mediation.views.EasyMediationBannerContainer;

/**
 * View binding for easy_banner_container, whose root is the container itself.
 */
public final class EasyBannerContainerBinding implements ViewBinding {
  @NonNull
  public final EasyMediationBannerContainer easyBannerContainer;

  private EasyBannerContainerBinding(@NonNull EasyMediationBannerContainer easyBannerContainer) {
    this.easyBannerContainer = easyBannerContainer;
  }

  @Override
  @NonNull
  public EasyMediationBannerContainer getRoot() {
    return easyBannerContainer;
  }

  @NonNull
  public static EasyBannerContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the parent's layout params apply, then added by hand when asked.
    View root = inflater.inflate(R.layout.easy_banner_container, parent, false);
    if (attachToParent) {
      // parent must not be null when attachToParent is true.
      parent.addView(root);
    }
    // The layout's root view must be this container type, or the cast throws.
    return new EasyBannerContainerBinding((EasyMediationBannerContainer) root);
  }
}
