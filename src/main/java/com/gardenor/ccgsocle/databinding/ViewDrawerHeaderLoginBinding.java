/*
 * Binds the view_drawer_header_login layout: a ConstraintLayout root with an email label, a
 * profile image, a name label and three reward-point labels, each exposed as a public final field.
 * inflate builds the tree from the layout resource and passes it to bind. bind resolves all six
 * children by ID and returns a binding only when every one is found, otherwise it throws naming
 * the first one missing.
 */
package com.gardenor.ccgsocle.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardenor.ccgsocle.R;
import com.gardenor.util.view.font.FontTextView;

public final class ViewDrawerHeaderLoginBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final FontTextView email;

    @NonNull
    public final ImageView ivUserProfilePic;

    @NonNull
    public final FontTextView name;

    @NonNull
    public final FontTextView tvPointCount;

    @NonNull
    public final FontTextView tvPoints;

    @NonNull
    public final FontTextView tvRewardPointsTitle;

    /**
     * Private, so a binding exists only after bind has found all six views.
     */
    private ViewDrawerHeaderLoginBinding(@NonNull ConstraintLayout rootView,
            @NonNull FontTextView email, @NonNull ImageView ivUserProfilePic,
            @NonNull FontTextView name, @NonNull FontTextView tvPointCount,
            @NonNull FontTextView tvPoints, @NonNull FontTextView tvRewardPointsTitle) {
        this.rootView = rootView;
        this.email = email;
        this.ivUserProfilePic = ivUserProfilePic;
        this.name = name;
        this.tvPointCount = tvPointCount;
        this.tvPoints = tvPoints;
        this.tvRewardPointsTitle = tvRewardPointsTitle;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewDrawerHeaderLoginBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attachment, leaving the caller to place the root.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewDrawerHeaderLoginBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is always false here so the root is added only by the explicit addView below,
        // which runs when attachToParent is true and then needs a non-null parent.
        View root = inflater.inflate(R.layout.view_drawer_header_login, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewDrawerHeaderLoginBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in the order email, iv_user_profile_pic, name, tv_point_count, tv_points,
        // tv_reward_points_title. For example, if only tv_points is absent, the first four
        // succeed, the fifth breaks out with id set to tv_points, and tv_reward_points_title is
        // never searched.
        missingId: {
            id = R.id.email;
            FontTextView email = ViewBindings.findChildViewById(rootView, id);
            if (email == null) {
                break missingId;
            }

            id = R.id.iv_user_profile_pic;
            ImageView ivUserProfilePic = ViewBindings.findChildViewById(rootView, id);
            if (ivUserProfilePic == null) {
                break missingId;
            }

            id = R.id.name;
            FontTextView name = ViewBindings.findChildViewById(rootView, id);
            if (name == null) {
                break missingId;
            }

            id = R.id.tv_point_count;
            FontTextView tvPointCount = ViewBindings.findChildViewById(rootView, id);
            if (tvPointCount == null) {
                break missingId;
            }

            id = R.id.tv_points;
            FontTextView tvPoints = ViewBindings.findChildViewById(rootView, id);
            if (tvPoints == null) {
                break missingId;
            }

            id = R.id.tv_reward_points_title;
            FontTextView tvRewardPointsTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvRewardPointsTitle == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout or this cast throws ClassCastException.
            return new ViewDrawerHeaderLoginBinding((ConstraintLayout) rootView, email, ivUserProfilePic, name, tvPointCount, tvPoints, tvRewardPointsTitle);
        }
        // The numeric ID is converted to its full resource name so the exception states which view
        // the layout lacks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
