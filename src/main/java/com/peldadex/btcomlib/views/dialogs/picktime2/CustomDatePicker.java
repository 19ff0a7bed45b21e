package com.peldadex.btcomlib.views.dialogs.picktime2;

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
import com.peldadex.btcomlib.views.dialogs.TextTipDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Bottom dialog that picks a date, or a date and time, between a start and an end
 * ("yyyy-MM-dd HH:mm"). Each wheel offers only what lies in that range for the units above it.
 * OK hands the pick to ResultHandler as "yyyy-MM-dd HH:mm", then calls the listener's ok.
 */
public class CustomDatePicker {

    public interface ResultHandler {
        void handle(String time);
    }

    /**
     * Index into start, end, selected and pickers, largest unit first; atBound relies on this
     * order.
     */
    private static final int YEAR = 0, MONTH = 1, DAY = 2, HOUR = 3, MINUTE = 4;

    private final Context context;
    private final ResultHandler handler;
    private final int[] start;
    private final int[] end;
    /** year, month (1-12), day, hour, minute of the pick */
    private final int[] selected = new int[5];
    private final DatePickerView[] pickers = new DatePickerView[5];

    private Dialog datePickerDialog;
    private LinearLayout date_root_ll;
    private TextTipDialog.ICancelOkBtListener listener;

    public CustomDatePicker(Context context, ResultHandler resultHandler, String startDate, String endDate) {
        this.context = context;
        this.handler = resultHandler;
        this.start = parse(startDate);
        this.end = parse(endDate);
        // The pick begins at the start bound.
        System.arraycopy(start, 0, selected, 0, 5);
        initDialog();
        // initView must follow initDialog, as it finds its views in the dialog's content.
        initView();
    }

    /** "yyyy-MM-dd" or "yyyy-MM-dd HH:mm" into year, month, day, hour, minute. */
    private static int[] parse(String time) {
        // Splits on '-', ' ' or ':'. For "2020-05-14", hour and minute stay 0. Two spaces in a row
        // give an empty part, which parseInt rejects, and null throws.
        String[] parts = time.trim().split("[- :]");
        int[] fields = new int[5];
        // Parts after the fifth, such as seconds, are ignored.
        for (int i = 0; i < fields.length && i < parts.length; i++) {
            fields[i] = Integer.parseInt(parts[i]);
        }
        return fields;
    }

    private void initDialog() {
        datePickerDialog = new Dialog(context, R.style.dialog_style);
        datePickerDialog.setCancelable(true);
        // Must come before setContentView, or the dialog throws.
        datePickerDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        datePickerDialog.setContentView(R.layout.custom_date_picker);
        WindowManager.LayoutParams lp = datePickerDialog.getWindow().getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.width = DipUtil.getWindowWidth(datePickerDialog.getContext());
        datePickerDialog.getWindow().setAttributes(lp);
    }

    private void initView() {
        date_root_ll = (LinearLayout) datePickerDialog.findViewById(R.id.date_root_ll);
        int[] ids = {R.id.year_pv, R.id.month_pv, R.id.day_pv, R.id.hour_pv, R.id.minute_pv};
        for (int i = 0; i < ids.length; i++) {
            final int unit = i;
            pickers[i] = (DatePickerView) datePickerDialog.findViewById(ids[i]);
            pickers[i].setOnSelectListener(new DatePickerView.onSelectListener() {
                @Override
                public void onSelect(String text) {
                    // Entries are the numbers themselves, so "05" parses back as 5.
                    selected[unit] = Integer.parseInt(text);
                    // Only the units below this one are refilled; after MINUTE the refresh loop
                    // does not run.
                    refresh(unit + 1);
                }
            });
        }
        TextView tv_cancle = (TextView) datePickerDialog.findViewById(R.id.tv_cancle);
        TextView tv_select = (TextView) datePickerDialog.findViewById(R.id.tv_select);
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                datePickerDialog.dismiss();
                // Cancel never calls the handler.
                if (listener != null) listener.cancel(datePickerDialog);
            }
        });
        tv_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The pick goes to the handler first: callers set a value in handle and read it in ok.
                handler.handle(String.format(Locale.US, "%04d-%02d-%02d %02d:%02d",
                        selected[YEAR], selected[MONTH], selected[DAY], selected[HOUR], selected[MINUTE]));
                // The dialog is closed before the listener's ok runs.
                datePickerDialog.dismiss();
                if (listener != null) listener.ok(datePickerDialog);
            }
        });
    }

    /** Whether every unit above this one equals the bound's, so the bound limits this unit. */
    private boolean atBound(int[] bound, int unit) {
        // For example, with start 2020-05-14 and a pick of 2020-05, DAY is at the bound and starts
        // at 14. With a pick of 2021, it starts at 1.
        for (int i = 0; i < unit; i++) {
            if (selected[i] != bound[i]) return false;
        }
        return true;
    }

    private int min(int unit) {
        // YEAR has no unit above, so it always runs from the start year.
        if (atBound(start, unit)) return start[unit];
        return unit == MONTH || unit == DAY ? 1 : 0;
    }

    private int max(int unit) {
        if (atBound(end, unit)) return end[unit];
        if (unit == MONTH) return 12;
        if (unit == HOUR) return 23;
        if (unit == MINUTE) return 59;
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        // Calendar months are 0-based, hence the -1. February 2020 gives 29.
        calendar.set(selected[YEAR], selected[MONTH] - 1, 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /** Fills the wheels from this unit down with what the range allows, keeping the pick in it. */
    private void refresh(int fromUnit) {
        for (int unit = fromUnit; unit < pickers.length; unit++) {
            int min = min(unit);
            int max = max(unit);
            // Pulls the pick back inside the range: 31 March becomes 30 when April is picked. If
            // start lies after end here, the list stays empty and the pick is min.
            selected[unit] = Math.max(min, Math.min(max, selected[unit]));
            List<String> data = new ArrayList<>();
            for (int v = min; v <= max; v++) {
                // Years are unpadded; every other unit has two digits.
                data.add(unit == YEAR ? String.valueOf(v) : String.format(Locale.US, "%02d", v));
            }
            // setData resets the wheel to its first entry, so setSelected must follow it.
            pickers[unit].setData(data);
            // The offset from min, because the list starts at min.
            pickers[unit].setSelected(selected[unit] - min);
            // A wheel with a single value is locked.
            pickers[unit].setCanScroll(data.size() > 1);
        }
    }

    /** Opens on this date ("yyyy-MM-dd"), at 00:00. */
    public void show(String date) {
        int[] fields = parse(date);
        System.arraycopy(fields, 0, selected, 0, 5);
        // The date given is clamped into the range before showing.
        refresh(YEAR);
        datePickerDialog.show();
    }

    /** Moves the wheels to this date ("yyyy-MM-dd" or "yyyy-MM-dd HH:mm"); null leaves them. */
    public void setSelectedTime(String time) {
        if (time == null) return;
        int[] fields = parse(time);
        System.arraycopy(fields, 0, selected, 0, 5);
        refresh(YEAR);
    }

    /** false: date only, without the hour and minute wheels. */
    public void showSpecificTime(boolean show) {
        int visibility = show ? View.VISIBLE : View.GONE;
        // Hidden wheels keep their values, and OK still formats hour and minute.
        pickers[HOUR].setVisibility(visibility);
        pickers[MINUTE].setVisibility(visibility);
    }

    /**
     * Shows the date wheels a range of this kind needs: 0 day and 1 week all three, 2 month no
     * day, 3 year the year alone.
     */
    public void setShowTime(int leftType) {
        // Any other value shows both wheels.
        pickers[MONTH].setVisibility(leftType == 3 ? View.GONE : View.VISIBLE);
        pickers[DAY].setVisibility(leftType == 2 || leftType == 3 ? View.GONE : View.VISIBLE);
    }

    public void setIsLoop(boolean isLoop) {
        for (DatePickerView picker : pickers) {
            picker.setIsLoop(isLoop);
        }
    }

    public void setDayIsLoop(boolean isLoop) {
        pickers[DAY].setIsLoop(isLoop);
    }

    public void setMonIsLoop(boolean isLoop) {
        pickers[MONTH].setIsLoop(isLoop);
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        datePickerDialog.setOnDismissListener(listener);
    }

    public void setBackgroundColor(int color) {
        // date_root_ll is null when the layout has no such id.
        if (date_root_ll != null) date_root_ll.setBackgroundColor(color);
    }

    public void setListener(TextTipDialog.ICancelOkBtListener listener) {
        this.listener = listener;
    }
}
