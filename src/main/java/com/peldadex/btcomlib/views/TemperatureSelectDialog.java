/*
 * Wraps a bottom-anchored Dialog holding two picker wheels that choose a temperature as a whole
 * number plus a tenths digit, in °C or °F depending on isSheshidu. The constructor fixes the
 * order: create the dialog, bind its views, fill the wheel lists, enable scrolling, then attach
 * the select listeners. Each wheel selection recombines both parts and reports the value through
 * ValueChange; show() preloads the wheels from a number, and the confirm button dismisses the
 * dialog and calls the ICancelOkBtListener.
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

/**
 * description: 体温选择
 */

public class TemperatureSelectDialog {
    private String TAG = "TemperatureSelectDialog";
    private TextTipDialog.ICancelOkBtListener listener;
    private TextView tv_select;
    private TextView tv_cancle;
    private TextView month_text;

    public void setValueChange(ValueChange valueChange) {
        this.valueChange = valueChange;
    }

    private ValueChange valueChange;

    public interface ValueChange {
        void change(float f);
    }

    public interface ResultHandler {
        void handle(String time);
    }

    /**
     * Current text of the whole-number and tenths wheels; show() and the wheel listeners set them,
     * and each listener reads both.
     */
    private String myleft;
    private String myright;
    private float selectF;

    private DatePickerView year_pv;
    private DatePickerView month_pv;
    private LinearLayout date_root_ll;

    private ArrayList<String> year, month;

    private Dialog pickerDialog;

    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        if (pickerDialog != null)
            pickerDialog.setOnDismissListener(listener);
    }

    private Context mContext;

    public TemperatureSelectDialog(Context context, boolean isSheshidu) {
        mContext = context;
        // Assigned before initView and initArrayList, which read it for the unit label and the
        // whole-number range.
        this.isSheshidu = isSheshidu;
        initDialog();
        initView();
        initArrayList();
        executeScroll();
        addListener();
    }

    public void setBackgroundColor(int color) {
        if (date_root_ll != null)
            date_root_ll.setBackgroundColor(color);
    }

    private boolean isSheshidu;

    private void addListener() {
        year_pv.setOnSelectListener(new DatePickerView.onSelectListener() {

            @Override
            public void onSelect(String text) {
                LogUtils.i(TAG, "--year_pv--onSelect -- left = " + text);
                myleft = text;
                if (valueChange != null) {
                    // Whole part plus tenths: "36" and "5" give 36 + 0.5 = 36.5, which goes
                    // through numBaoLiuWei1 before being reported.
                    float v = NumUtils.numBaoLiuWei1((float) (NumUtils.string2Int(myleft) + NumUtils.string2Int(myright) * 1.0 / 10));
                    valueChange.change(v);
                }
            }
        });
        month_pv.setOnSelectListener(new DatePickerView.onSelectListener() {

            @Override
            public void onSelect(String text) {
                LogUtils.i(TAG, "--year_pv--onSelect -- right = " + text);
                myright = text;
                if (valueChange != null) {
                    float v = NumUtils.numBaoLiuWei1((float) (NumUtils.string2Int(myleft) + NumUtils.string2Int(myright) * 1.0 / 10));

                    valueChange.change(v);
                }
            }
        });
    }

    private void initArrayList() {
        year = new ArrayList<>();
        month = new ArrayList<>();
        // The tenths wheel holds "0" to "9" in order, so each digit is also its own index, which
        // show() relies on.
        for (int i = 0; i < 10; i++) {
            month.add(i + "");
        }
        if (isSheshidu) {
            for (int i = 33; i < 44; i++) {
                year.add(i + "");
            }
        } else {
            // the same span in °F: 33.0 to 43.9 °C is 91.4 to 111.0 °F
            for (int i = 91; i < 112; i++) {
                year.add(i + "");
            }
        }
        year_pv.setData(year);
        month_pv.setData(month);
    }

    public void show(float selecNum) {
        selectF = selecNum;
        // For 36.5 the int cast keeps 36; the leftover fraction times ten goes to numBaoLiuWei0 to
        // get the tenths digit.
        int leftN = (int) NumUtils.numBaoLiuWei1(selecNum);
        int rightN = NumUtils.numBaoLiuWei0((NumUtils.numBaoLiuWei1(selecNum) - leftN) * 10);
        myleft = leftN + "";
        myright = rightN + "";
        // indexOf returns -1 when the whole part is not in the wheel's range, e.g. 45 in °C mode.
        year_pv.setSelected(year.indexOf(myleft));
        month_pv.setSelected(rightN);
        pickerDialog.show();
    }

    private void initDialog() {
        if (pickerDialog == null) {
            pickerDialog = new Dialog(mContext, R.style.dialog_style);
            pickerDialog.setCancelable(true);
            pickerDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // The content must be set here before initView, which looks up every widget in this
            // layout.
            pickerDialog.setContentView(R.layout.custom_weigh_picker);
            // The window params are edited and then written back with setAttributes so the bottom
            // gravity and width take effect.
            WindowManager.LayoutParams lp = pickerDialog.getWindow().getAttributes();
            lp.gravity = Gravity.BOTTOM;
            lp.width = DipUtil.getWindowWidth(pickerDialog.getContext());
            pickerDialog.getWindow().setAttributes(lp);
        }
    }

    private void initView() {
        year_pv = (DatePickerView) pickerDialog.findViewById(R.id.year_pv);
        month_pv = (DatePickerView) pickerDialog.findViewById(R.id.month_pv);
        month_text = (TextView) pickerDialog.findViewById(R.id.month_text);
        if (isSheshidu)
            month_text.setText("°C");
        else
            month_text.setText("°F");
        date_root_ll = (LinearLayout) pickerDialog.findViewById(R.id.date_root_ll);
        tv_cancle = (TextView) pickerDialog.findViewById(R.id.tv_cancle);
        tv_select = (TextView) pickerDialog.findViewById(R.id.tv_select);
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pickerDialog != null) pickerDialog.dismiss();
            }
        });
        tv_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No value is passed here; callers receive the chosen temperature through
                // ValueChange as the wheels move.
                pickerDialog.dismiss();
                if (listener != null)
                    listener.ok(pickerDialog);
            }
        });
    }

    public void setListener(TextTipDialog.ICancelOkBtListener listener) {
        this.listener = listener;
    }

    private void executeScroll() {
        // With the fixed lists built in initArrayList, both wheels hold more than one entry, so
        // both can scroll.
        year_pv.setCanScroll(year.size() > 1);
        month_pv.setCanScroll(month.size() > 1);
    }

}
