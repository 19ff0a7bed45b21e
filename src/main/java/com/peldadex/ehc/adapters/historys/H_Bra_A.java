/*
 * Lists band history, one row per record, showing a month-day date, steps, distance, calories,
 * heart count and sleep time, with no time-of-day column. Numbers go through NumUtils with "--" as
 * the placeholder argument, and sleep time is formatted by BRA_SHM_Fragment.min2Hmin. Records are
 * appended through addData. The bottom divider shows only where the next row's date text differs,
 * and on the last row.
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
import com.peldadex.ehc.models.http.response.GetBra;
import com.peldadex.ehc.ui.fragments.bracelet.BRA_SHM_Fragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述： 手环 历史 adaper
 */
public class H_Bra_A extends BaseAdapter {

    private Context mContext;
    private List<GetBra.ResultDataBean.DataListBean> datas;

    public H_Bra_A(Context context) {
        mContext = context;
        datas = new ArrayList<>();
    }

    /**
     * Appends after the existing rows; nothing here removes rows, and a null page throws
     * NullPointerException from addAll.
     */
    public void addData(List<GetBra.ResultDataBean.DataListBean> data) {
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
        // Inflates and caches the row views in VH only for a new row.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_sports_his, null);
            vh = new VH();
            vh.topLine = convertView.findViewById(R.id.item_sport_top_h_line);
            vh.buttomLine = convertView.findViewById(R.id.item_sport_buttom_h_line);
            vh.item_sp_date_tv = (TextView) convertView.findViewById(R.id.item_xt_date_tv);
            vh.item_sp_bushu_tv = (TextView) convertView.findViewById(R.id.item_sp_bushu_tv);
            vh.item_sp_distance_tv = (TextView) convertView.findViewById(R.id.item_sp_lch_tv);
            vh.item_sp_carili_tv = (TextView) convertView.findViewById(R.id.item_sp_kll_tv);
            vh.item_sp_xl_tv = (TextView) convertView.findViewById(R.id.item_sp_xl_tv);
            vh.item_sp_shm_tv = (TextView) convertView.findViewById(R.id.item_sp_shmshj_tv);
            convertView.setTag(vh);
        } else {
            vh = (VH) convertView.getTag();
        }

        GetBra.ResultDataBean.DataListBean data = datas.get(position);
        TimeUtils.parseFormatter1Time(datas.get(position).time);
        String yueRi = TimeUtils.timeFatmat(datas.get(position).time, 1);
        vh.item_sp_date_tv.setText(yueRi);

        // Calories are cast to int before formatting, which drops the fraction; 152.9 becomes 152.
        vh.item_sp_carili_tv.setText(NumUtils.disIntZero((int) data.caloric, "--"));
        // Distance is first passed through NumUtils.numBaoLiuWei2 and then formatted by
        // floatDis2XSH_2 with "--" as the placeholder.
        float d = NumUtils.numBaoLiuWei2(data.distances);
        vh.item_sp_distance_tv.setText(NumUtils.floatDis2XSH_2(d, "--"));
        vh.item_sp_xl_tv.setText(NumUtils.disIntZero(data.heartCount, "--"));
        // Sleep time is cast to int, dropping any fraction, before BRA_SHM_Fragment.min2Hmin
        // formats it.
        vh.item_sp_shm_tv.setText(BRA_SHM_Fragment.min2Hmin((int) data.sleepTime));
        vh.item_sp_bushu_tv.setText(NumUtils.disIntZero(data.totalSteps, "--"));
        adapterButtomLineView(vh.buttomLine, position, yueRi);
        return convertView;
    }

    /**
     * Returns the Float string unless the value equals 0, in which case it returns the
     * replacement. For example, 2.5f gives "2.5", and both 0f and -0.0f give the replacement.
     */
    public String disFlZero(float value, String replaceZero) {
        return value != 0 ? "" + value : replaceZero;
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
     * Holds the row's views for reuse; topLine is looked up but getView never changes it.
     */
    static class VH {
        View topLine, buttomLine;
        TextView item_sp_date_tv,
                item_sp_bushu_tv,
                item_sp_distance_tv,
                item_sp_carili_tv,
                item_sp_xl_tv,
                item_sp_shm_tv;

    }
}
