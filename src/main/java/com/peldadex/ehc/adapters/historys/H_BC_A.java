/*
 * Lists scale history records, one row per measurement, each showing time of day, a month-day date
 * and nine body measures. Pages of records arrive through addData and are appended to the rows
 * already held, so the list grows with each load. getView formats every measure through NumUtils,
 * passing "--" as the placeholder argument. adapterButtomLineView then compares the row's date
 * text with the next row's, so the bottom divider appears only where the date changes and on the
 * last row.
 */
package com.peldadex.ehc.adapters.historys;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.peldadex.btcomlib.utils.NumUtils;
import com.peldadex.btcomlib.utils.TimeUtils;
import com.peldadex.btcomlib.utils.ViewUtils;
import com.peldadex.ehc.R;
import com.peldadex.ehc.models.http.response.GetBC;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 描述： 秤 历史 adaper
 */
public class H_BC_A extends BaseAdapter {

    private Context mContext;
    private List<GetBC.ResultDataBean.DataListBean> datas;

    public H_BC_A(Context context) {
        mContext = context;
        // The list starts empty and is never replaced, so every addData call adds to the same
        // list.
        datas = new ArrayList<>();
    }

    /**
     * Appends after the rows already held; nothing in this class removes rows, so earlier pages
     * stay. A null page makes ArrayList.addAll throw NullPointerException.
     */
    public void addData(List<GetBC.ResultDataBean.DataListBean> data) {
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
        // Builds the row once and caches all thirteen views in VH, so recycled rows skip the
        // lookups.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_scale_his, null);
            vh = new VH();
            vh.topLine = convertView.findViewById(R.id.item_bc_top_h_line);
            vh.buttomLine = convertView.findViewById(R.id.item_bc_buttom_h_line);
            vh.item_s_time_tv = (TextView) convertView.findViewById(R.id.item_s_time_tv);
            vh.item_s_date_tv = (TextView) convertView.findViewById(R.id.item_s_date_tv);
            vh.item_s_weight_tv = (TextView) convertView.findViewById(R.id.item_s_weight_tv);
            vh.item_s_fat_tv = (TextView) convertView.findViewById(R.id.item_s_fat_tv);
            vh.item_s_muscle_tv = (TextView) convertView.findViewById(R.id.item_s_muscle_tv);
            vh.item_s_bmr_tv = (TextView) convertView.findViewById(R.id.item_s_bmr_tv);
            vh.item_s_water_tv = (TextView) convertView.findViewById(R.id.item_s_water_tv);
            vh.item_s_infat_tv = (TextView) convertView.findViewById(R.id.item_s_infat_tv);
            vh.item_s_bone_tv = (TextView) convertView.findViewById(R.id.item_s_bone_tv);
            vh.item_s_protein_tv = (TextView) convertView.findViewById(R.id.item_s_protein_tv);
            vh.item_s_bmi_tv = (TextView) convertView.findViewById(R.id.item_s_bmi_tv);
            convertView.setTag(vh);
        } else {
            vh = (VH) convertView.getTag();
        }
        // The raw time string is parsed to a Date only to get the hour-minute text, while the
        // month-day text comes straight from the string. That same month-day text is passed on to
        // the divider check.
        Date date = TimeUtils.parseFormatter1Time(datas.get(position).time);
        String shiFen = TimeUtils.formatTime4(date.getTime());
        String yueRi = TimeUtils.timeFatmat(datas.get(position).time, 1);
        vh.item_s_time_tv.setText(shiFen);
        vh.item_s_date_tv.setText(yueRi);
        GetBC.ResultDataBean.DataListBean currentB = datas.get(position);
        // Prefixing with "" turns each NumUtils result into a String for setText, whatever type it
        // returns.
        vh.item_s_weight_tv.setText("" + NumUtils.disFlZero(NumUtils.g0Bl1(currentB.weight), "--"));
        vh.item_s_fat_tv.setText("" + NumUtils.disFlZero(NumUtils.g0Bl1(currentB.adiposerate), "--"));
        vh.item_s_muscle_tv.setText("" + NumUtils.disFlZero(NumUtils.g0Bl1(currentB.muscle), "--"));
        // Basal metabolism is cast to int before display, which drops the fraction; a value of
        // 1234.7 would be shown as 1234.
        vh.item_s_bmr_tv.setText("" + NumUtils.disIntZero((int) NumUtils.g0Bl1(currentB.basalMetabolism), "--"));
        vh.item_s_water_tv.setText("" + NumUtils.disFlZero(NumUtils.g0Bl1(currentB.moisture), "--"));
        vh.item_s_infat_tv.setText("" + NumUtils.disFlZero(NumUtils.g0Bl1(currentB.visceralfat), "--"));
        vh.item_s_bone_tv.setText("" + NumUtils.disFlZero(NumUtils.g0Bl1(currentB.bone), "--"));
        vh.item_s_protein_tv.setText("" + NumUtils.disFlZero(NumUtils.g0Bl1(currentB.protein), "--"));
        vh.item_s_bmi_tv.setText("" + NumUtils.disFlZero(NumUtils.g0Bl1(currentB.bmi), "--"));
        adapterButtomLineView(vh.buttomLine, position, yueRi);
        return convertView;
    }

    /**
     * Shows the divider first, then hides it when the next row has the same month-day text. For
     * the last row, datas.get(position + 1) throws IndexOutOfBoundsException, which is caught, so
     * the divider stays. For example, with rows dated day A, day A, day B: row 0 hides its
     * divider, row 1 shows it, and row 2 shows it as the last row.
     */
    private void adapterButtomLineView(View buttomLine, int position, String currentYueRi) {
        try {
            // The divider is made visible before the check because a recycled view may still be
            // gone from an earlier row.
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
     * Holds the row's views for reuse. topLine is looked up here but getView never changes it.
     */
    static class VH {
        View topLine, buttomLine;
        TextView item_s_time_tv,
                item_s_date_tv,
                item_s_weight_tv,
                item_s_fat_tv,
                item_s_muscle_tv,
                item_s_bmr_tv,
                item_s_water_tv,
                item_s_infat_tv,
                item_s_bone_tv,
                item_s_protein_tv,
                item_s_bmi_tv;
    }
}
