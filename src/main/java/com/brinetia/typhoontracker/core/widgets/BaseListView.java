/*
 * A list view that, when created with XML attributes, hands them with the base_listView styleable
 * and a zero argument to UiUtil.setCustomFont.
 */
package com.brinetia.typhoontracker.core.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import com.brinetia.typhoontracker.R;

public class BaseListView extends ListView {

    /**
     * Built from code, no attributes exist, so UiUtil.setCustomFont is not called.
     */
    public BaseListView(final Context context) {
        super(context);
    }

    public BaseListView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        setAdditionalAttributes(context, attrs);
    }

    public BaseListView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        setAdditionalAttributes(context, attrs);
    }

    private void setAdditionalAttributes(final Context context, final AttributeSet attrs) {
        UiUtil.setCustomFont(this, context, attrs, R.styleable.base_listView, 0);
    }
}
