/*
 * An editable text field that keeps the Context it was built with and, when inflated with
 * attributes, forwards them and the base_editText styleable to UiUtil.setCustomFont.
 */
package com.brinetia.typhoontracker.core.widgets;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.brinetia.typhoontracker.R;

public class BaseEditText extends AppCompatEditText {

    /**
     * Set by every constructor to the Context it received, before any UiUtil call.
     */
    private final Context context;

    /**
     * No attributes here, so only the Context is stored.
     */
    public BaseEditText(final Context context) {
        super(context);
        this.context = context;
    }

    public BaseEditText(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setAdditionalAttributes(context, attrs);
    }
    public BaseEditText(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        setAdditionalAttributes(context, attrs);
    }

    private void setAdditionalAttributes(final Context context, final AttributeSet attrs) {
        UiUtil.setCustomFont(this, context, attrs, R.styleable.base_editText, 0);
    }
}
