/*
 * Shows a list of ear temperature history records. addData appends non-empty batches to an
 * in-memory list. getView fills a row with the time, the date and the temperature, colored by
 * EarTemperatureManager.getResultLevel. adapterButtomLineView then hides the line under a row when
 * the next record has the same date text.
 */
package com.peldadex.ehc.adapters.historys;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.peldadex.btcomlib.bases.activity.BaseActivity;
import com.peldadex.btcomlib.models.bluetooth.products.ear_temperature.EarTemperatureManager;
import com.peldadex.btcomlib.utils.TimeUtils;
import com.peldadex.btcomlib.utils.ViewUtils;
import com.peldadex.ehc.R;
import com.peldadex.ehc.models.http.response.GetTemperature;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 耳温的历史适配器
 */
public class H_Temperature_A extends BaseAdapter
{
    private Context mContext;
    /**
     * Six colors indexed by getResultLevel, so only levels 0 to 5 can be drawn without an
     * out-of-bounds error.
     */
    private static final int[] colors = new int[]{0xFF17D5E5, 0xFF14E34D, 0xFFFFCC00, 0xFFFF9000, 0xFFFC3839, 0xFFAA0C0B};
    private List<GetTemperature.ResultDataBean.DataListBean> datas;

    public H_Temperature_A(Context context)
    {
        this.mContext = context;
        this.datas = new ArrayList<>();
    }

    public void addData(List<GetTemperature.ResultDataBean.DataListBean> data)
    {
        // A null or empty batch returns early, so the list is not refreshed when nothing is added.
        if(data == null|| data.size() == 0) return;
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
            // Inflation and the view lookups happen only for a new row. The VH tag lets recycled
            // rows be rebound without calling findViewById again.
            convertView = View.inflate(mContext, R.layout.item_xt_his, null);
            vh = new VH();
            vh.topLine = convertView.findViewById(R.id.item_xt_top_h_line);
            vh.buttomLine = convertView.findViewById(R.id.item_xt_buttom_h_line);
            vh.item_xt_time_tv = (TextView) convertView.findViewById(R.id.item_xt_time_tv);
            vh.item_xt_date_tv = (TextView) convertView.findViewById(R.id.item_xt_date_tv);
            vh.item_xt_item_tv = (TextView) convertView.findViewById(R.id.item_xt_item_tv);
            // The label does not change between rows, so it is set only when the row is created.
            vh.item_xt_item_tv.setText(BaseActivity.getString_(R.string.tiwen) + "（℃）");
            vh.item_xt_value_tv = (TextView) convertView.findViewById(R.id.item_xt_value_tv);
            convertView.setTag(vh);
        } else
        {
            vh = (VH) convertView.getTag();
        }

        Date date = TimeUtils.parseFormatter1Time(datas.get(position).time);
        String shiFen = TimeUtils.formatTime4(date.getTime());
        // Mode 1 gives the date text that is shown and that adapterButtomLineView compares with
        // the following record.
        String yueRi = TimeUtils.timeFatmat(datas.get(position).time, 1);
        vh.item_xt_time_tv.setText(shiFen);
        vh.item_xt_date_tv.setText(yueRi);
        float temperature = datas.get(position).temperature;
        vh.item_xt_value_tv.setTextColor(colors[EarTemperatureManager.getResultLevel(temperature)]);
        // The float is converted with Java's default float-to-string, so 36.5f appears as "36.5"
        // with no fixed number of decimals.
        vh.item_xt_value_tv.setText(temperature + "");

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
            // The line is reset to visible before the check because a recycled row may have had it
            // hidden. On the last row, reading position + 1 throws, the exception is caught, and
            // the line stays shown.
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
        TextView item_xt_time_tv, item_xt_date_tv, item_xt_item_tv, item_xt_value_tv;
    }
}
