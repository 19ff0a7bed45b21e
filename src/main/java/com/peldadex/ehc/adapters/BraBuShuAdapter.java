/*
 * Fills one list row per hourly step record of a band day, showing time, a step count with a
 * localized unit, distance in km and calories. The whole list is handed in through setDatas, which
 * swaps the held list and asks the ListView to redraw. getView then reads each row straight from
 * that list by position, reusing recycled row views through the VH holder kept in each view's tag.
 */
package com.peldadex.ehc.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.peldadex.btcomlib.bases.activity.BaseActivity;
import com.peldadex.ehc.R;
import com.peldadex.ehc.beans.StepOneHourInfoAdapterBean;
import com.peldadex.ehc.utils.EHCCommonUtils;

import java.util.ArrayList;

/**
 * 描述： 手环 一天走路的明细差
 */

public class BraBuShuAdapter extends BaseAdapter {

    private Context mContext;
    private ArrayList<StepOneHourInfoAdapterBean> datas;


    public BraBuShuAdapter(Context context) {
        mContext = context;
    }


    /**
     * Keeps the caller's list reference rather than building its own, so later edits to that list
     * show only after another notify. Passing null empties the list, because getCount then returns
     * 0.
     */
    public void setDatas(ArrayList<StepOneHourInfoAdapterBean> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return datas == null ? 0 : datas.size();
    }

    /**
     * No item object or stable id is offered; rows are drawn directly from datas by position, so
     * anything that relies on getItem or ids gets null or 0.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        VH vh = null;
        // A row is inflated and its four TextViews looked up only when no recycled view is
        // offered. The cached VH in the tag lets reused views skip findViewById.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_shouhuan_, null);
            vh = new VH();
            vh.item_shh_time_tv = (TextView) convertView.findViewById(R.id.item_shh_time_tv);
            vh.item_shh_bushu_tv = (TextView) convertView.findViewById(R.id.item_shh_bushu_tv);
            vh.item_shh_lich_tv = (TextView) convertView.findViewById(R.id.item_shh_lich_tv);
            vh.item_shh_kll_tv = (TextView) convertView.findViewById(R.id.item_shh_kll_tv);
            convertView.setTag(vh);
        } else {
            vh = (VH) convertView.getTag();
        }

        vh.item_shh_time_tv.setText(datas.get(position).time);
        // The step count is joined with the localized R.string.bu text. Distance goes through
        // EHCCommonUtils.m2km2 with true and gets a literal km suffix, and calories get a literal
        // kcal suffix.
        vh.item_shh_bushu_tv.setText(datas.get(position).steps + BaseActivity.getString_(R.string.bu));
        vh.item_shh_lich_tv.setText(EHCCommonUtils.m2km2(datas.get(position).distances, true) + "km");
        vh.item_shh_kll_tv.setText(datas.get(position).carul + "kcal");
        return convertView;
    }


    static class VH {
        TextView item_shh_time_tv;
        TextView item_shh_bushu_tv;
        TextView item_shh_lich_tv;
        TextView item_shh_kll_tv;
    }

}
