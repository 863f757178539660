package com.brinetia.typhoontracker.core.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Applies the font asset named by a widget's customFont layout attribute.
 */
public final class UiUtil {

    private UiUtil() {
    }

    /**
     * Reads the string at index of the styleable. A TextView gets the font itself; any other
     * ViewGroup, such as a tab strip, passes it to the TextViews it already holds.
     */
    public static void setCustomFont(final View view, final Context context, final AttributeSet attrs,
                                     final int[] styleable, final int index) {
        final TypedArray typedArray = context.obtainStyledAttributes(attrs, styleable);
        final String customFont = typedArray.getString(index);
        typedArray.recycle();
        if (customFont == null) {
            return;
        }

        final Typeface typeface = Typeface.createFromAsset(context.getAssets(), customFont);
        if (view instanceof TextView) {
            ((TextView) view).setTypeface(typeface);
        } else if (view instanceof ViewGroup) {
            final ViewGroup viewGroup = (ViewGroup) view;
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                if (viewGroup.getChildAt(i) instanceof TextView) {
                    ((TextView) viewGroup.getChildAt(i)).setTypeface(typeface);
                }
            }
        }
    }
}
