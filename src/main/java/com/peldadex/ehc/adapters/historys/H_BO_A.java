/*
 * Lists blood oxygen history, one row per reading, showing time, a month-day date, the saturation
 * value and the pulse. The saturation text is coloured by using BOManager.getBOLevel as an index
 * into the static colors table. Records are appended through addData. adapterButtomLineView shows
 * the bottom divider only where the next row's date text differs, and on the last row.
 */
package com.peldadex.ehc.adapters.historys;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.peldadex.btcomlib.models.bluetooth.products.bloodoxgen.BOManager;
import com.peldadex.btcomlib.utils.TimeUtils;
import com.peldadex.btcomlib.utils.ViewUtils;
import com.peldadex.ehc.R;
import com.peldadex.ehc.models.http.response.GetBO;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 描述： 血氧 历史 adaper
 */
public class H_BO_A extends BaseAdapter {

    private Context mContext;
    private List<GetBO.ResultDataBean.DataListBean> datas;

    public H_BO_A(Context context) {
        mContext = context;
        datas = new ArrayList<>();
    }

    /**
     * Appends after the existing rows; nothing here removes rows, and a null page throws
     * NullPointerException from addAll.
     */
    public void addData(List<GetBO.ResultDataBean.DataListBean> data) {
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
        // Inflates and caches the row views in VH only for a new row, so recycled rows reuse them.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_xueyang_his, null);
            vh = new VH();
            vh.topLine = convertView.findViewById(R.id.item_xy_top_h_line);
            vh.buttomLine = convertView.findViewById(R.id.item_bo_buttom_h_line);
            vh.item_xy_time_tv = (TextView) convertView.findViewById(R.id.item_xy_time_tv);
            vh.item_xy_date_tv = (TextView) convertView.findViewById(R.id.item_xy_date_tv);
            vh.item_xueyang_bhd_tv = (TextView) convertView.findViewById(R.id.item_xueyang_bhd_tv);
            vh.item_xueyang_xl_tv = (TextView) convertView.findViewById(R.id.item_xueyang_xl_tv);
            convertView.setTag(vh);
        } else {
            vh = (VH) convertView.getTag();
        }
        // The hour-minute text comes from the parsed Date, while the month-day text comes from the
        // raw string and is reused for the divider check.
        Date date = TimeUtils.parseFormatter1Time(datas.get(position).time);
        String shiFen = TimeUtils.formatTime4(date.getTime());
        String yueRi = TimeUtils.timeFatmat(datas.get(position).time, 1);
        vh.item_xy_time_tv.setText(shiFen);
        vh.item_xy_date_tv.setText(yueRi);

        int bo = datas.get(position).bloodoxygen;
        // The level is used directly as an index into colors, which has three entries. getBOLevel
        // must therefore return 0, 1 or 2; any other value throws ArrayIndexOutOfBoundsException
        // during the bind.
        int level = BOManager.getBOLevel(bo);
        vh.item_xueyang_bhd_tv.setTextColor(colors[level]);
        vh.item_xueyang_bhd_tv.setText("" + bo);
        int pluse = datas.get(position).pulse;
        vh.item_xueyang_xl_tv.setText("" + pluse);

        adapterButtomLineView(vh.buttomLine, position, yueRi);
        return convertView;
    }

    /**
     * Shows the divider, then hides it when the next row shares the month-day text. On the last
     * row, the get past the end throws, the exception is caught and the divider stays.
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
     * Caches the row's views; topLine is looked up but not used by getView.
     */
    static class VH {
        View topLine, buttomLine;
        TextView item_xy_time_tv,
                item_xy_date_tv,
                item_xueyang_bhd_tv,//血氧百分比
                item_xueyang_xl_tv;//血氧心率
    }

    // 按 BOManager.getBOLevel 的等级取色
    public static final int[] colors = new int[]{
            0xFF189AE5,
            0xFF17D5E5,
            0xFF14E34D};
}
