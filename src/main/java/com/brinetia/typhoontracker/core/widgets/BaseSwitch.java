/*
 * A framework Switch, not an AppCompat widget, that hands its XML attributes and the base_button
 * styleable to UiUtil.setCustomFont when inflated.
 */
package com.brinetia.typhoontracker.core.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Switch;

import com.brinetia.typhoontracker.R;

public class BaseSwitch extends Switch {

    /**
     * Code-built switches get no UiUtil call because no attributes are supplied.
     */
    public BaseSwitch(Context context) {
        super(context);
    }

    public BaseSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        setAdditionalAttributes(context, attrs);
    }

    public BaseSwitch(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setAdditionalAttributes(context, attrs);
    }

    private void setAdditionalAttributes(final Context context, final AttributeSet attrs) {
        UiUtil.setCustomFont(this, context, attrs, R.styleable.base_button, 0);
    }
}
