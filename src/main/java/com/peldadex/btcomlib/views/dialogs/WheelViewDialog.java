/*
 * A dialog with one wheel and cancel and select buttons; it reuses TextTipDialog's gravity
 * constants and its button listener interface. The setters hold the offset, items, selected
 * position and wheel listener in fields. These are copied into the WheelView only in onCreate, so
 * they must be set before the dialog is first shown; later changes do not reach the wheel. On its
 * first layout the window is placed by mGravity and made as wide as the shorter screen side, with
 * its height wrapping the content.
 */
package com.peldadex.btcomlib.views.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldadex.btcomlib.R;
import com.peldadex.btcomlib.views.WheelView;

import java.util.List;

public class WheelViewDialog extends Dialog implements View.OnClickListener{

    private Context mContext;
    private LinearLayout date_root_ll;
    private TextView tv_cancle;
    private TextView tv_select;
    private WheelView wheelView_dialog;
    private int selectPosition;
    private int offeset;
    private WheelView.OnWheelViewListener onWheelViewListener;
    private List<String> items;
    private int mGravity;

    public WheelViewDialog(@NonNull Context context) {
        super(context, R.style.dialog_style);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(false);
        mContext = context;
        mGravity = TextTipDialog.Gravity_CENTER;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final View view = View.inflate(mContext, R.layout.wheelview_dialog, null);
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver
                .OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                Window dialogWindow = getWindow();
                if (dialogWindow != null) {
                    if (mGravity == TextTipDialog.Gravity_BUTTOM) {
                        dialogWindow.setGravity(Gravity.BOTTOM);
                    } else if (mGravity == TextTipDialog.Gravity_CENTER) {
                        dialogWindow.setGravity(Gravity.CENTER);
                    }
                    android.view.WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                    DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
                    int width = Math.min(dm.widthPixels, dm.heightPixels);
                    // 此处可以设置dialog高度、宽度
                    lp.width = width;
                    lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                    dialogWindow.setAttributes(lp);
                }
            }
        });
        setContentView(view);
        // These run after setContentView so the lookups find the inflated views, and initDatas
        // needs the wheel found here.
        findViews();
        setListeners();
        initDatas();
    }

    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
    }

    public void setOffeset(int offeset) {
        this.offeset = offeset;
    }

    public void setItems(List<String> items) {
        this.items = items;
    }

    public void setOnWheelViewListener(WheelView.OnWheelViewListener onWheelViewListener) {
        this.onWheelViewListener = onWheelViewListener;
    }
    public void setGravity(int gravity) {
        mGravity = gravity;
    }
    /**
     * Fields left unset reach the wheel as their defaults: offset 0, position 0, and null items
     * and listener. The selection is applied after the items are set.
     */
    private void initDatas() {
        wheelView_dialog.setOffset(offeset);
        wheelView_dialog.setItems(items);
        wheelView_dialog.setSeletion(selectPosition);
        wheelView_dialog.setOnWheelViewListener(onWheelViewListener);
    }
    /**
     * Shared with TextTipDialog: cancel fires for tv_cancle and ok for tv_select. Each receives
     * this dialog, which does not dismiss itself, so closing is up to the listener.
     */
    private TextTipDialog.ICancelOkBtListener listener;
    public void setListener(TextTipDialog.ICancelOkBtListener listener) {
        this.listener = listener;
    }
    private void setListeners() {
        tv_cancle.setOnClickListener(this);
        tv_select.setOnClickListener(this);
    }
    private void findViews() {
        date_root_ll = (LinearLayout) findViewById(R.id.date_root_ll);
        tv_cancle = (TextView) findViewById(R.id.tv_cancle);
        tv_select = (TextView) findViewById(R.id.tv_select);
        wheelView_dialog = (WheelView) findViewById(R.id.wheelView_dialog);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_cancle) {
            if (listener != null) {
                listener.cancel(WheelViewDialog.this);
            }
        } else if (v.getId() == R.id.tv_select) {
            if (listener != null) {
                listener.ok(WheelViewDialog.this);
            }
        }
    }

    /**
     * Acts on the root layout found in onCreate, so the dialog must be created first.
     */
    public void setBackgroundColor(int color) {
        date_root_ll.setBackgroundColor(color);
    }
}
