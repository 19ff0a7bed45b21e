/*
 * Lists blood sugar history, one row per reading, showing time, a month-day date, a meal-state
 * label and the value coloured by its level. The meal state comes from the record's type, and the
 * level comes from ThreeOneManager.computerBGResult, which maps to a colour from
 * Trend_XueTang_Fragment.levelColors. Records are appended through addData. The bottom divider is
 * hidden between rows that share the same date text.
 */
package com.peldadex.ehc.adapters.historys;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.peldadex.btcomlib.bases.activity.BaseActivity;
import com.peldadex.btcomlib.models.bluetooth.products.three2one.ThreeOneManager;
import com.peldadex.btcomlib.utils.AppUtils;
import com.peldadex.btcomlib.utils.TimeUtils;
import com.peldadex.btcomlib.utils.ViewUtils;
import com.peldadex.ehc.R;
import com.peldadex.ehc.models.http.response.GetBG;
import com.peldadex.ehc.ui.fragments.trends.Trend_XueTang_Fragment;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 描述： 三合一 历史 adaper
 */
public class H_BG_A extends BaseAdapter {

    private Context mContext;
    private List<GetBG.ResultDataBean.DataListBean> datas;

    public H_BG_A(Context context) {
        mContext = context;
        datas = new ArrayList<>();
    }

    /**
     * Appends the page after the existing rows; nothing here clears them, and a null page throws
     * NullPointerException from addAll.
     */
    public void addData(List<GetBG.ResultDataBean.DataListBean> data) {
        datas.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return datas != null ? datas.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        VH vh = null;
        // Inflates the row and caches its views in VH only when no recycled view is available.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_xt2_his, null);
            vh = new VH();
            vh.topLine = convertView.findViewById(R.id.item_xt_top_h_line);
            vh.buttomLine = convertView.findViewById(R.id.item_xt_buttom_h_line);
            vh.item_xt_time_tv = (TextView) convertView.findViewById(R.id.item_xt_time_tv);
            vh.item_xt_date_tv = (TextView) convertView.findViewById(R.id.item_xt_date_tv);
            vh.item_xt_item_tv = (TextView) convertView.findViewById(R.id.item_xt_item_tv);
            vh.item_xt_value_tv = (TextView) convertView.findViewById(R.id.item_xt_value_tv);
            vh.item_xt_value2_tv = (TextView) convertView.findViewById(R.id.item_xt_value2_tv);
            convertView.setTag(vh);
        } else {
            vh = (VH) convertView.getTag();
        }
        // The hour-minute text comes from the parsed Date, and the month-day text comes from the
        // raw time string, which also feeds the divider check.
        Date date = TimeUtils.parseFormatter1Time(datas.get(position).time);
        String shiFen = TimeUtils.formatTime4(date.getTime());
        String yueRi = TimeUtils.timeFatmat(datas.get(position).time, 1);
        vh.item_xt_time_tv.setText(shiFen);
        vh.item_xt_date_tv.setText(yueRi);
        float xt = datas.get(position).bloodsugar;
        int type = datas.get(position).type;
        // Type 1 maps to status 0, and any other type, such as 0 or 2, maps to status 2; the
        // status and the raw value together decide the colour level.
        int status = type == 1 ? 0 : 2;
        int result = ThreeOneManager.computerBGResult(status, datas.get(position).bloodsugar);
        // Uses the same type test: 1 gives R.string.kongfu and anything else gives
        // R.string.canhuo.
        vh.item_xt_value2_tv.setText(type == 1 ? BaseActivity.getString_(R.string.kongfu) : BaseActivity.getString_(R.string.canhuo));
        String local = AppUtils.getLocalStr();
        // Text sizes are set on every bind, in both branches, so a recycled row never keeps a size
        // from a different locale: 12sp for "en" and 15sp otherwise.
        if ("en".equals(local)) {//英文
            vh.item_xt_value2_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            vh.item_xt_value_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            vh.item_xt_item_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        } else {
            vh.item_xt_value2_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            vh.item_xt_value_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            vh.item_xt_item_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        }

        // The label is the localized R.string.xuetang text with the unit in full-width parentheses
        // appended.
        vh.item_xt_item_tv.setText(BaseActivity.getString_(R.string.xuetang) + "（mmol/L）");
        // The result maps onto levelColors out of order: 0 to index 1, 1 to index 2, 2 to index 0,
        // and 3 to index 3. Any other result sets no colour, so a recycled row keeps the colour of
        // its earlier reading.
        if (result == 0) {
            vh.item_xt_value_tv.setTextColor(Trend_XueTang_Fragment.levelColors[1]);
        } else if (result == 1) {
            vh.item_xt_value_tv.setTextColor(Trend_XueTang_Fragment.levelColors[2]);
        } else if (result == 2) {
            vh.item_xt_value_tv.setTextColor(Trend_XueTang_Fragment.levelColors[0]);
        } else if (result == 3) {
            vh.item_xt_value_tv.setTextColor(Trend_XueTang_Fragment.levelColors[3]);
        }

        // Float concatenation uses Float.toString, so 5.6f shows as "5.6" and 6f shows as "6.0".
        vh.item_xt_value_tv.setText(xt + "");
        adapterButtomLineView(vh.buttomLine, position, yueRi);
        return convertView;
    }

    /**
     * Shows the divider, then hides it when the next row has the same month-day text. On the last
     * row, the out-of-range get throws, the exception is caught and the divider stays visible.
     */
    private void adapterButtomLineView(View buttomLine, int position, String currentYueRi) {
        try {
            ViewUtils.displayView(buttomLine);
            String nextYueRi = TimeUtils.timeFatmat(datas.get(position + 1).time, 1);
            if (TextUtils.equals(currentYueRi, nextYueRi)) {
                ViewUtils.goneView(buttomLine);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Holds the row's views for reuse; topLine is looked up but left untouched by getView.
     */
    static class VH {
        View topLine, buttomLine;
        TextView item_xt_time_tv,
                item_xt_date_tv,
                item_xt_item_tv,
                item_xt_value_tv,
                item_xt_value2_tv;
    }
}
