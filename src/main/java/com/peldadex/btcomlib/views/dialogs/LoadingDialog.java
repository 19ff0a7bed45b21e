/*
 * A loading dialog with no title that shows a progress bar and a tip text, and that can ignore the
 * Back key. The constructor sets the style and turns off cancel on touch outside. onCreate
 * inflates the view and, on the first layout pass, makes the window wrap its content. setTip
 * writes into a text view that is only found in onCreate, so it works only after the dialog is
 * created, for example after show().
 */
package com.peldadex.btcomlib.views.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.peldadex.btcomlib.R;
import com.peldadex.btcomlib.utils.log.LogUtils;

public class LoadingDialog extends Dialog {
    private static final String TAG = "LoadingDialog";
    private      Context    mContext;

    public LoadingDialog(Context context) {
        super(context, R.style.dialog);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(false);
        mContext = context;
    }

    /**
     * When true, Back key events are dropped before the dialog handles them, so Back cannot cancel
     * it; the flag is read on every key event, so it can change at any time.
     */
    public boolean isPingBiBack;

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_BACK:
                if (isPingBiBack) {
                    LogUtils.i(TAG, "------KeyEvent.KEYCODE_BACK");
                    // Returning without calling super skips the dialog's own Back handling, which
                    // would otherwise cancel it.
                    return false;
                }
                return super.dispatchKeyEvent(event);
            default:
                return super.dispatchKeyEvent(event);
        }
    }

    private ProgressBar mPb;
    private TextView mTip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final View view = View.inflate(mContext, R.layout.loadingdialog_ly, null);
        mPb = (ProgressBar) view.findViewById(R.id.laoding_pb);
        mTip = (TextView) view.findViewById(R.id.laoding_tv);
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver
                .OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself on the first layout, so the window attributes are
                // set once and not rewritten on every later layout pass.
                view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                Window dialogWindow = getWindow();
                if (dialogWindow != null) {
                    android.view.WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                    DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
                    int width = Math.min(dm.widthPixels, dm.heightPixels);
                    // 此处可以设置dialog高度、宽度
                    lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
                    lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                    dialogWindow.setAttributes(lp);
                }
            }
        });
        setContentView(view);
    }

    public void setTip(String tip) {
        mTip.setText(tip);
    }
}
