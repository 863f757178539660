/*
 * A text view that, whenever it is inflated with attributes, forwards them plus the base_textView
 * styleable and a zero argument to UiUtil.setCustomFont after AppCompat initialisation.
 */
package com.brinetia.typhoontracker.core.widgets;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.brinetia.typhoontracker.R;

public class BaseTextView extends AppCompatTextView {

    /**
     * Without an AttributeSet, UiUtil is not called and the view keeps its AppCompat defaults.
     */
    public BaseTextView(final Context context) {
        super(context);
    }

    public BaseTextView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        setAdditionalAttributes(context, attrs);
    }
    public BaseTextView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        setAdditionalAttributes(context, attrs);
    }

    private void setAdditionalAttributes(final Context context, final AttributeSet attrs) {
        UiUtil.setCustomFont(this, context, attrs, R.styleable.base_textView, 0);
    }
}
