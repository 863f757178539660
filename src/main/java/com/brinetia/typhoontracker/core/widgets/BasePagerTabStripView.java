/*
 * A pager tab strip that passes its XML attributes and the base_textView styleable to
 * UiUtil.setCustomFont when inflated.
 */
package com.brinetia.typhoontracker.core.widgets;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.PagerTabStrip;

import com.brinetia.typhoontracker.R;

/**
 * Only two constructors are declared, and the one-argument form skips the UiUtil call.
 */
public class BasePagerTabStripView extends PagerTabStrip {

    public BasePagerTabStripView(final Context context) {
        super(context);
    }

    public BasePagerTabStripView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        setAdditionalAttributes(context, attrs);
    }

    private void setAdditionalAttributes(final Context context, final AttributeSet attrs) {
        UiUtil.setCustomFont(this, context, attrs, R.styleable.base_textView, 0);
    }
}
