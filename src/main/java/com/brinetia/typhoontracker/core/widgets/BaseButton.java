/*
 * A button that, when inflated from XML, hands its layout attributes and the base_button styleable
 * to UiUtil.setCustomFont right after the AppCompat setup runs.
 */
package com.brinetia.typhoontracker.core.widgets;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import com.brinetia.typhoontracker.R;

public class BaseButton extends AppCompatButton {
    /**
     * Built from code there is no AttributeSet, so UiUtil is never called.
     */
    public BaseButton(final Context context) {
        super(context);
    }

    public BaseButton(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        setAdditionalAttributes(context, attrs);
    }

    public BaseButton(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        setAdditionalAttributes(context, attrs);
    }

    private void setAdditionalAttributes(final Context context, final AttributeSet attrs) {
        UiUtil.setCustomFont(this, context, attrs, R.styleable.base_button, 0);
    }
}
