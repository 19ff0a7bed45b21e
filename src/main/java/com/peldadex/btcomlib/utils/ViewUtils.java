/*
 * Null-tolerant helpers for setting visibility, text, text size, image, selected state and
 * LinearLayout weight on views. Each call on a null view does nothing, so callers need no checks
 * of their own.
 */
package com.peldadex.btcomlib.utils;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * View helpers that do nothing when the view is null.
 */
public class ViewUtils {

    public static void displayView(View view) {
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * GONE frees the view's space in the layout.
     */
    public static void goneView(View view) {
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * INVISIBLE hides the view but keeps its space.
     */
    public static void hideView(View view) {
        if (view != null) {
            view.setVisibility(View.INVISIBLE);
        }
    }

    public static void setTextViewStr(TextView textView, String str) {
        if (textView != null) {
            textView.setText(str);
        }
    }

    public static void setTextSize(TextView textView, int sp) {
        if (textView != null) {
            // The size is read as sp, so it scales with the user's font setting.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        }
    }

    public static void setImageResource(ImageView imageView, int resId) {
        if (imageView != null) {
            imageView.setImageResource(resId);
        }
    }

    public static void setSelect(View view, boolean select) {
        if (view != null) {
            view.setSelected(select);
        }
    }

    public static void setSelects(boolean select, View... views) {
        for (View view : views) {
            // Null entries in views are skipped one by one through setSelect.
            setSelect(view, select);
        }
    }

    /**
     * Sets the LinearLayout weight of a view inside a LinearLayout.
     */
    public static void setWeight(View view, float weight) {
        // The instanceof test is also false for null layout params, so views that are not in a
        // LinearLayout are left unchanged.
        if (view != null && view.getLayoutParams() instanceof LinearLayout.LayoutParams) {
            ViewGroup.LayoutParams params = view.getLayoutParams();
            ((LinearLayout.LayoutParams) params).weight = weight;
            // Setting the params again is what asks the parent to lay the view out with the new
            // weight.
            view.setLayoutParams(params);
        }
    }
}
