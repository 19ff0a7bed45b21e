/*
 * Shows a list of blood pressure history records. addData appends records and refreshes the list.
 * getView fills each row with the time, date, systolic, diastolic and pulse values. It colors both
 * pressures by the level BpmManager.getMesureResultLevel returns for the pair.
 * adapterButtomLineView hides the line under a row when the following record has the same date
 * text.
 */
package com.peldadex.ehc.adapters.historys;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.peldadex.btcomlib.models.bluetooth.products.bpm.BpmManager;
import com.peldadex.btcomlib.utils.TimeUtils;
import com.peldadex.btcomlib.utils.ViewUtils;
import com.peldadex.ehc.R;
import com.peldadex.ehc.models.http.response.GetBP;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 血压的历史适配器
 */
public class H_XueYa_A extends BaseAdapter
{
    private Context mContext;
    /**
     * Seven colors indexed by the pressure level, so that level must lie from 0 to 6.
     */
    private int[] colors = new int[]{0xFF18D5E5,0xFF14E34E,0xFFFFCC00,0xFFF755ED,0xFFFF9000,0xFFFC3838,0xFFAA0C0C};
    private List<GetBP.ResultDataBean.DataListBean> datas;

    public H_XueYa_A(Context context)
    {
        this.mContext = context;
        this.datas = new ArrayList<>();
    }

    /**
     * New records go after the existing ones. A null list makes ArrayList.addAll throw.
     */
    public void addData(List<GetBP.ResultDataBean.DataListBean> data)
    {
        this.datas.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public int getCount()
    {
        return datas != null ? datas.size() : 0;
    }

    @Override
    public Object getItem(int position)
    {
        return null;
    }

    @Override
    public long getItemId(int position)
    {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        VH vh;
        if (convertView == null)
        {
            // Uses the blood pressure row layout, whose lines have item_xy ids, while the time and
            // date views keep the item_xt ids.
            convertView = View.inflate(mContext, R.layout.item_xy_his, null);
            vh = new VH();
            vh.topLine = convertView.findViewById(R.id.item_xy_top_h_line);
            vh.buttomLine = convertView.findViewById(R.id.item_xy_buttom_h_line);
            vh.item_xt_time_tv = (TextView) convertView.findViewById(R.id.item_xt_time_tv);
            vh.item_xt_date_tv = (TextView) convertView.findViewById(R.id.item_xt_date_tv);
            vh.item_xy_ssy_tv = (TextView) convertView.findViewById(R.id.item_xy_ssy_tv);
            vh.item_xy_shzhy_tv = (TextView) convertView.findViewById(R.id.item_xy_shzhy_tv);
            vh.item_xy_mb_tv = (TextView) convertView.findViewById(R.id.item_xy_mb_tv);
            convertView.setTag(vh);
        } else
        {
            vh = (VH) convertView.getTag();
        }

        Date date = TimeUtils.parseFormatter1Time(datas.get(position).time);
        String shiFen = TimeUtils.formatTime4(date.getTime());
        String yueRi = TimeUtils.timeFatmat(datas.get(position).time, 1);
        vh.item_xt_time_tv.setText(shiFen);
        vh.item_xt_date_tv.setText(yueRi);
        int ssy = datas.get(position).systolic;
        int szhy = datas.get(position).diastolic;
        // One level is computed from the systolic and diastolic values together. Both numbers then
        // share that color, and the pulse keeps the layout's own color.
        int colorLevel = BpmManager.getMesureResultLevel(ssy,szhy);
        vh.item_xy_ssy_tv.setTextColor(colors[colorLevel]);
        vh.item_xy_shzhy_tv.setTextColor(colors[colorLevel]);
        vh.item_xy_ssy_tv.setText(ssy + "");
        vh.item_xy_shzhy_tv.setText(szhy + "");
        vh.item_xy_mb_tv.setText(datas.get(position).pulse + "");

        adapterButtomLineView(vh.buttomLine, position, yueRi);

        return convertView;
    }

    /**
     * 适配历史之间的连线,如果下一条是同一天那么就隐藏连线
     */
    private void adapterButtomLineView(View buttomLine, int position, String currentYueRi)
    {
        try
        {
            // Shown again before the comparison, because a recycled row may keep a hidden line
            // from an earlier position. For the last row, reading position + 1 throws, and the
            // catch leaves the line visible.
            ViewUtils.displayView(buttomLine);
            String nextYueRi = TimeUtils.timeFatmat(datas.get(position + 1).time, 1);
            if (TextUtils.equals(currentYueRi, nextYueRi))
            {
                ViewUtils.goneView(buttomLine);
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    static class VH
    {
        View topLine;
        View buttomLine;
        TextView item_xt_time_tv, item_xt_date_tv, item_xy_ssy_tv, item_xy_shzhy_tv, item_xy_mb_tv;
    }
}
