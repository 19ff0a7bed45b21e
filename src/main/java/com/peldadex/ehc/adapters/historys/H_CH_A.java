/*
 * Shows a list of total cholesterol history records. addData appends records to an in-memory list
 * and refreshes the list. getView fills a row with the record's time, date and value. The value's
 * color comes from the level that ThreeOneManager.computerTZHHResult returns. Once a row is
 * filled, adapterButtomLineView compares its date with the next record's date to decide whether
 * the line below the row is shown.
 */
package com.peldadex.ehc.adapters.historys;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.peldadex.btcomlib.bases.activity.BaseActivity;
import com.peldadex.btcomlib.models.bluetooth.products.three2one.ThreeOneManager;
import com.peldadex.btcomlib.utils.NumUtils;
import com.peldadex.btcomlib.utils.TimeUtils;
import com.peldadex.btcomlib.utils.ViewUtils;
import com.peldadex.ehc.R;
import com.peldadex.ehc.models.http.response.GetCholesterol;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 总胆固醇的历史适配器
 */
public class H_CH_A extends BaseAdapter
{
    private Context mContext;
    /**
     * Text colors for the value, indexed by the level from computerTZHHResult, so that level must
     * be 0, 1 or 2 or the lookup throws.
     */
    public final static int[] colors = new int[]{0xFF17D5E5, 0xFF14E34D, 0xFFFFCC00};
    private List<GetCholesterol.ResultDataBean.DataListBean> datas;

    public H_CH_A(Context context)
    {
        this.mContext = context;
        this.datas = new ArrayList<>();
    }

    /**
     * Appends instead of replacing, so pages can be added one after another. A null list is not
     * accepted, because ArrayList.addAll throws on null.
     */
    public void addData(List<GetCholesterol.ResultDataBean.DataListBean> data)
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
            convertView = View.inflate(mContext, R.layout.item_xt_his, null);
            vh = new VH();
            vh.topLine = convertView.findViewById(R.id.item_xt_top_h_line);
            vh.buttomLine = convertView.findViewById(R.id.item_xt_buttom_h_line);
            vh.item_xt_time_tv = (TextView) convertView.findViewById(R.id.item_xt_time_tv);
            vh.item_xt_date_tv = (TextView) convertView.findViewById(R.id.item_xt_date_tv);
            vh.item_xt_item_tv = (TextView) convertView.findViewById(R.id.item_xt_item_tv);
            // The label is the same for every row, so it is set once when the row is inflated and
            // kept on recycled rows.
            vh.item_xt_item_tv.setText(BaseActivity.getString_(R.string.zongdanguchun) + "（mmol/L）");
            vh.item_xt_value_tv = (TextView) convertView.findViewById(R.id.item_xt_value_tv);
            convertView.setTag(vh);
        } else
        {
            vh = (VH) convertView.getTag();
        }

        // The time string is parsed for the hour-minute text and also formatted with mode 1 for
        // the date text. The date text is the key compared with the next row.
        Date date = TimeUtils.parseFormatter1Time(datas.get(position).time);
        String shiFen = TimeUtils.formatTime4(date.getTime());
        String yueRi = TimeUtils.timeFatmat(datas.get(position).time, 1);
        vh.item_xt_time_tv.setText(shiFen);
        vh.item_xt_date_tv.setText(yueRi);
        float cholesterol = datas.get(position).cholesterol;
        int result = ThreeOneManager.computerTZHHResult(cholesterol);
        vh.item_xt_value_tv.setTextColor(colors[result]);
        vh.item_xt_value_tv.setText("" + NumUtils.numBaoLiuWei2(cholesterol));

        adapterButtomLineView(vh.buttomLine, position, yueRi);

        return convertView;
    }

    /**
     * 适配历史之间的连线,如果下一条是同一天那么就隐藏连线
     */
    private void adapterButtomLineView(View buttomLine, int position, String currentYueRi)
    {
        // For the last row, datas.get(position + 1) throws IndexOutOfBoundsException. The
        // exception is caught, so the line stays shown under the final record.
        try
        {
            // The line is shown again first because a recycled row may still have it gone from an
            // earlier position.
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
