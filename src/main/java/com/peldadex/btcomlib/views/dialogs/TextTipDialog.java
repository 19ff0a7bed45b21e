/*
 * A two-button text prompt whose message, colours, button backgrounds, left icon and window
 * position can be customised; clicks go to an ICancelOkBtListener. The constructor and setGravity
 * only store the message and the gravity. onCreate inflates the layout, finds the three views,
 * wires the clicks and fills in the message. The view setters act on views that exist only after
 * onCreate, so most must be called after show(). setGravity must be called before the first
 * layout, because gravity is read only then.
 */
package com.peldadex.btcomlib.views.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.peldadex.btcomlib.R;
import com.peldadex.btcomlib.utils.log.LogUtils;

public class TextTipDialog extends Dialog implements View.OnClickListener {
    private Context mContext;
    private String  tip;
    /**
     * Read once at the first layout. Only Gravity_CENTER or Gravity_BUTTOM change the window; any
     * other value leaves its gravity unchanged.
     */
    public int mGravity;
    public static final int Gravity_CENTER = 1;
    public static final int Gravity_BUTTOM = 2;

    private void findViews() {
        content = (TextView) findViewById(R.id.texttipdialog_content);
        native_bt = (Button) findViewById(R.id.texttipdialog_nativebt);
        positive_bt = (Button) findViewById(R.id.texttipdialog_positionbt);
    }

    /**
     * type 1 colours the message, 2 the native button and 3 the positive button. Any other value
     * does nothing. Before onCreate nothing happens either, because the views are still null.
     */
    public void setTextColor(int type, int color) {
        if (type == 1) {
            if (content != null) {
                content.setTextColor(color);
            }
        } else if (type == 2) {
            if (native_bt != null) {
                native_bt.setTextColor(color);
            }
        } else if (type == 3) {
            if (positive_bt != null) {
                positive_bt.setTextColor(color);
            }
        }
    }

    public void setTittleDrawableLeft(int resId) {
        if (content != null) {
            Drawable drawable = getContext().getResources().getDrawable(resId);
            // setCompoundDrawables draws with the drawable's existing bounds, so they are set to
            // its minimum size first; a drawable with empty bounds would not appear.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable
                    .getMinimumHeight());
            content.setCompoundDrawables(drawable, null, null, null); //设置左图标
        }
    }

    /**
     * Unlike the colour setters, this has no null check, so the dialog must be created first; the
     * same holds for the two setters below.
     */
    public void setNative_btBg(int bg) {
        native_bt.setBackgroundResource(bg);
    }

    public void setPositive_btBg(int bg) {
        positive_bt.setBackgroundResource(bg);
    }

    public void setPositiveText(String str) {
        positive_bt.setText(str);
    }

    private void setListeners() {
        native_bt.setOnClickListener(this);
        positive_bt.setOnClickListener(this);
    }


    public TextTipDialog(Context context, String tip) {
        super(context, R.style.dialog);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(false);
        mContext = context;
        this.tip = tip;
        mGravity = Gravity_CENTER;
    }

    public void setGravity(int gravity) {
        mGravity = gravity;
    }

    private TextView content;
    private Button   native_bt;
    private Button   positive_bt;

    public void setNativebtVisibility(int visibility) {
        if (native_bt != null) {
            native_bt.setVisibility(visibility);
        }
    }

    /**
     * When true, the Back key is dropped, so the dialog cannot be cancelled with it.
     */
    public boolean isPingBiBack;

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_BACK:
                if (isPingBiBack) {
                    LogUtils.i("TextTipDialog", "------KeyEvent.KEYCODE_BACK");
                    return false;
                }
                return super.dispatchKeyEvent(event);
            default:
                return super.dispatchKeyEvent(event);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final View view = View.inflate(mContext, R.layout.texttipdialog_ly, null);
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver
                .OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                Window dialogWindow = getWindow();
                if (dialogWindow != null) {
                    if (mGravity == Gravity_BUTTOM) {
                        dialogWindow.setGravity(Gravity.BOTTOM);
                    } else if (mGravity == Gravity_CENTER) {
                        dialogWindow.setGravity(Gravity.CENTER);
                    }
                    android.view.WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                    DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
                    int width = Math.min(dm.widthPixels, dm.heightPixels);
                    // 此处可以设置dialog高度、宽度
                    lp.width = (int) (width * 0.82);
                    lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                    dialogWindow.setAttributes(lp);
                }
            }
        });
        setContentView(view);

        // These must follow setContentView, since findViewById searches the content just set, and
        // initDatas uses the views found here.
        findViews();
        setListeners();
        initDatas();
    }

    private void initDatas() {
        content.setText(tip);
    }

    public void setTip(String tip) {
        content.setText(tip);
    }

    public void setListener(ICancelOkBtListener listener) {
        this.listener = listener;
    }

    private ICancelOkBtListener listener;

    /**
     * The dialog does not dismiss itself. It passes itself to the listener, which decides whether
     * to close it, and clicks are ignored while no listener is set.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.texttipdialog_nativebt) {
            if (listener != null) {
                listener.cancel(TextTipDialog.this);
            }
        } else if (v.getId() == R.id.texttipdialog_positionbt) {
            if (listener != null) {
                listener.ok(TextTipDialog.this);
            }
        }
    }

    public interface ICancelOkBtListener {
        void cancel(Dialog dialog);

        void ok(Dialog dialog);
    }
}
