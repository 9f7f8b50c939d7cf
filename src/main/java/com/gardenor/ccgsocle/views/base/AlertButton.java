package com.gardenor.ccgsocle.views.base;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageButton;

/**
 * A button that switches an alert on and off; each tap flips its activated state and tells the
 * listener.
 */
public class AlertButton extends AppCompatImageButton {
    public interface OnClickListener {
        void onClick(AlertButton button, boolean activated);
    }

    private OnClickListener alertListener;

    public AlertButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(v -> {
            setActivated(!isActivated());
            if (alertListener != null) {
                alertListener.onClick(this, isActivated());
            }
        });
    }

    public void setOnAlertClickListener(OnClickListener listener) {
        alertListener = listener;
    }
}
