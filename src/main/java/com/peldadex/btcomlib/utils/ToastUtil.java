/*
 * Shows short messages through one shared Toast whose view is a styled TextView created in init.
 * Every show overload sets gravity and duration on that Toast, writes the text into its view and
 * shows it. Overloads without a duration use Toast.LENGTH_SHORT, and those without a gravity
 * centre the message. init must run before any show call, since the Toast does not exist until
 * then.
 */
package com.peldadex.btcomlib.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import com.peldadex.btcomlib.R;

public class ToastUtil {

    private static Toast mToast;

    public static void show(final String text, int gravity) {
        show(text, Toast.LENGTH_SHORT, gravity);
    }

    public static void show(final String text, int duration, int gravity) {
        mToast.setGravity(gravity, 0, 0);
        mToast.setDuration(duration);

        // The cast holds only because init installs a TextView as the Toast's view.
        TextView textView = (TextView) mToast.getView();
        textView.setText(text);
        mToast.show();
    }

    public static void show(final String text) {
        show(text, Toast.LENGTH_SHORT, Gravity.CENTER);
    }

    public static void show(int strRes, int gravity) {
        show(strRes, Toast.LENGTH_SHORT, gravity);
    }

    public static void show(int strRes, int duration, int gravity) {
        mToast.setGravity(gravity, 0, 0);
        mToast.setDuration(duration);
        TextView textView = (TextView) mToast.getView();
        // setText(int) resolves the string resource through the view's context.
        textView.setText(strRes);
        mToast.show();
    }


    public static void show(int strRes) {
        show(strRes, Toast.LENGTH_SHORT, Gravity.CENTER);
    }


    /**
     * Must be called before any show method.
     *
     * @param context               ApplicationContext
     */
    @SuppressLint("ShowToast")
    public static void init(Context context) {
        mToast = new Toast(context);
        mToast.setDuration(Toast.LENGTH_SHORT);
        TextView textView = new TextView(context);
        textView.setBackgroundResource(R.drawable.sp_toast_bg_r6);
        textView.setTextColor(Color.WHITE);
        textView.setPadding(20, 10, 20, 10);
        textView.setGravity(Gravity.CENTER);

        mToast.setGravity(Gravity.CENTER, 0, 0);
        mToast.setView(textView);
    }
    public static void showGravity(int resId, int gravity) {
        show(resId,gravity);
    }
}
