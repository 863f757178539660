/*
 * A radio button that, when inflated with XML attributes, forwards them to UiUtil.setCustomFont
 * with the base_textView styleable, the same array BaseTextView uses.
 */
package com.brinetia.typhoontracker.core.widgets;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRadioButton;

import com.brinetia.typhoontracker.R;

public class BaseRadioButton extends AppCompatRadioButton {

    /**
     * No AttributeSet is available here, so the UiUtil step is skipped.
     */
    public BaseRadioButton(final Context context) {
        super(context);
    }

    public BaseRadioButton(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        setAdditionalAttributes(context, attrs);
    }

    public BaseRadioButton(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        setAdditionalAttributes(context, attrs);
    }

    /**
     * Runs after super in each attribute-taking constructor.
     */
    private void setAdditionalAttributes(final Context context, final AttributeSet attrs) {
        UiUtil.setCustomFont(this, context, attrs, R.styleable.base_textView, 0);
    }
}
