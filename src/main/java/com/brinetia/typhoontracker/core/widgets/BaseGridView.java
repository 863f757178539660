/*
 * A grid view that, when created with XML attributes, forwards them to UiUtil.setCustomFont using
 * the base_listView styleable, the same one BaseListView passes.
 */
package com.brinetia.typhoontracker.core.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

import com.brinetia.typhoontracker.R;

public class BaseGridView extends GridView {

    public BaseGridView(Context context) {
        super(context);
    }

    public BaseGridView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        setAdditionalAttributes(context, attrs);
    }

    public BaseGridView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        setAdditionalAttributes(context, attrs);
    }

    /**
     * Called only from the two constructors that take an AttributeSet, after super has run.
     */
    private void setAdditionalAttributes(final Context context, final AttributeSet attrs) {
        UiUtil.setCustomFont(this, context, attrs, R.styleable.base_listView, 0);
    }
}
