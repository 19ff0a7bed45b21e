/*
 * Shows a dialog anchored to the bottom of the screen with two scroll wheels for choosing a number
 * with one decimal place. The left wheel gives the whole part, from 0 to 150, and the right wheel
 * gives the tenths, from 0 to 9. show() splits a float across the two wheels and opens the dialog.
 * Each wheel change recombines both halves and reports the result through ValueChange. The confirm
 * button only dismisses the dialog and hands it to the ok listener.
 */
package com.peldadex.btcomlib.views;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldadex.btcomlib.R;
import com.peldadex.btcomlib.utils.DipUtil;
import com.peldadex.btcomlib.utils.NumUtils;
import com.peldadex.btcomlib.utils.log.LogUtils;
import com.peldadex.btcomlib.views.dialogs.TextTipDialog;
import com.peldadex.btcomlib.views.dialogs.picktime2.DatePickerView;

import java.util.ArrayList;

public class WeightSelectDialog {

    private String TAG = WeightSelectDialog.class.getSimpleName();
    private Context mContext;
    private Dialog pickerDialog;
    private LinearLayout date_root_ll;
    private DatePickerView year_pv, month_pv;
    private TextView tv_cancle, tv_select;
    private ValueChange valueChange;

    /**
     * Text of the current right (tenths) and left (whole) picks, set by show() and by each wheel's
     * onSelect; both are read whenever either wheel changes.
     */
    private String myright;
    private String myleft;

    private ArrayList<String> month;
    private ArrayList<String> year;
    private float selectF;
    private TextTipDialog.ICancelOkBtListener listener;

    /**
     * The order below matters: initView needs the content view that initDialog sets, initArrayList
     * needs the wheels found by initView, and executeScroll needs the filled lists.
     */
    public WeightSelectDialog(Context context) {
        mContext = context;

        initDialog();
        initView();

        initArrayList();
        executeScroll();

        addListener();
    }

    /**
     * 设置背景颜色
     */
    public void setBackgroundColor(int color) {
        //find root layout
        if (date_root_ll != null) {
            date_root_ll.setBackgroundColor(color);
        }
    }

    private void addListener() {
        // Each wheel listener stores its own half and rebuilds the value from both, so with left
        // "65" and right "4" the sum is 65 + 4 / 10 = 65.4 before numBaoLiuWei1.
        year_pv.setOnSelectListener(new DatePickerView.onSelectListener() {

            @Override
            public void onSelect(String text) {
                LogUtils.i(TAG, "--year_pv--onSelect -- left = " + text);
                myleft = text;

                if (valueChange != null) {
                    float currentValue = NumUtils.numBaoLiuWei1((float) (NumUtils.string2Int(myleft) + NumUtils.string2Int(myright) * 1.0d / 10));
                    valueChange.change(currentValue);
                }
            }

        });

        // Same formula as the left wheel; only the half that is stored differs.
        month_pv.setOnSelectListener(new DatePickerView.onSelectListener() {

            @Override
            public void onSelect(String text) {
                LogUtils.i(TAG, "--year_pv--onSelect -- right = " + text);
                myright = text;

                if (valueChange != null) {
                    float currentValue = NumUtils.numBaoLiuWei1((float) (NumUtils.string2Int(myleft) + NumUtils.string2Int(myright) * 1.0d / 10));
                    valueChange.change(currentValue);
                }
            }
        });
    }

    private void initArrayList() {
        year = new ArrayList<>();
        month = new ArrayList<>();
        // One pass fills both lists: the left list gets "0" to "150" (151 entries) and the right
        // list only the first ten, "0" to "9", so position i always holds the text of i.
        for (int i = 0; i <= 150; i++) {
            if (i < 10) {
                month.add(i + "");
            }
            year.add(i + "");
        }

        year_pv.setData(year);
        month_pv.setData(month);
    }

    /**
     * 显示弹出窗
     *
     * @param selecNum 系统选中数字
     */
    public void show(float selecNum) {
        selectF = selecNum;

        // The value is rounded to one decimal first and its integer part goes to the left wheel:
        // 65.37 becomes 65.4, giving 65, and 65.96 becomes 66.0, giving 66.
        int mleft = (int) NumUtils.numBaoLiuWei1(selectF);
        // The rounded value less the integer part gives the tenths: 65.4 - 65 = 0.4, times 10
        // gives 4; 66.0 gives 0.
        int mright = NumUtils.numBaoLiuWei0((NumUtils.numBaoLiuWei1(selectF) - mleft) * 10);

        // Kept as text so that the wheel listeners can recombine the value even when only one
        // wheel is moved after opening.
        myleft = mleft + "";
        myright = mright + "";

        // The numbers work as list positions because each list starts at "0"; a whole part above
        // 150 has no entry in the left list.
        year_pv.setSelected(mleft);
        month_pv.setSelected(mright);

        pickerDialog.show();
    }

    private void initDialog() {
        // The guard makes a second call a no-op once the dialog exists.
        if (pickerDialog == null) {
            pickerDialog = new Dialog(mContext, R.style.dialog_style);
            pickerDialog.setCancelable(true);
            pickerDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            pickerDialog.setContentView(R.layout.custom_weigh_picker);
            WindowManager.LayoutParams params = pickerDialog.getWindow().getAttributes();
            // Anchored to the bottom edge and stretched to the window width that DipUtil reports.
            params.gravity = Gravity.BOTTOM;
            params.width = DipUtil.getWindowWidth(pickerDialog.getContext());
            pickerDialog.getWindow().setAttributes(params);
        }
    }

    private void initView() {
        year_pv = (DatePickerView) pickerDialog.findViewById(R.id.year_pv);
        month_pv = (DatePickerView) pickerDialog.findViewById(R.id.month_pv);
        date_root_ll = (LinearLayout) pickerDialog.findViewById(R.id.date_root_ll);
        tv_cancle = (TextView) pickerDialog.findViewById(R.id.tv_cancle);
        tv_select = (TextView) pickerDialog.findViewById(R.id.tv_select);

        // Cancel dismisses without calling the ok listener; a listener set through
        // setOnDismissListener still fires.
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pickerDialog != null) {
                    pickerDialog.dismiss();
                }
            }
        });
        // Confirm dismisses first, then passes the dialog itself to listener.ok; no number is
        // handed over, so callers take the chosen value from the ValueChange updates.
        tv_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickerDialog.dismiss();
                if (listener != null) {
                    listener.ok(pickerDialog);
                }
            }
        });

    }

    public void setListener(TextTipDialog.ICancelOkBtListener listener) {
        this.listener = listener;
    }

    public interface ResultHandler {
        void handle(String time);
    }

    public interface ValueChange {
        void change(float currentValue);
    }

    public void setValueChange(ValueChange valueChange) {
        this.valueChange = valueChange;
    }

    /**
     * Scrolling is enabled only when a wheel has more than one entry, which holds for both the
     * 151-entry and the 10-entry list.
     */
    private void executeScroll() {
        year_pv.setCanScroll(year.size() > 1);
        month_pv.setCanScroll(month.size() > 1);
    }

    /**
     * Fires on every dismissal, whether from cancel, from confirm or from the back key, since the
     * dialog is cancelable.
     */
    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        if (pickerDialog != null) {
            pickerDialog.setOnDismissListener(listener);
        }
    }

}
