/*
 * A checkbox that, whenever it has XML attributes, passes them with the base_checkBox styleable
 * and a zero final argument to UiUtil.setCustomFont after the AppCompat constructor finishes.
 */
package com.brinetia.typhoontracker.core.widgets;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.brinetia.typhoontracker.R;

public class BaseCheckBox extends AppCompatCheckBox {

    /**
     * The code-only constructor skips UiUtil because no attributes are given.
     */
    public BaseCheckBox(final Context context) {
        super(context);
    }

    public BaseCheckBox(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        setAdditionalAttributes(context, attrs);
    }

    public BaseCheckBox(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        setAdditionalAttributes(context, attrs);
    }

    private void setAdditionalAttributes(final Context context, final AttributeSet attrs) {
        UiUtil.setCustomFont(this, context, attrs, R.styleable.base_checkBox, 0);
    }
}
