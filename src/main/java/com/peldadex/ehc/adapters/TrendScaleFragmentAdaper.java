/*
 * Shows one CombinView8 per TrendScaleAdaperBean in a RecyclerView, setting its four titles and
 * its image resource from the bean. setDatas swaps the whole list and redraws every row, and a
 * null list gives zero items. Each new view holder shrinks title slot 1 to size 12 when the app
 * locale string is "en".
 */
package com.peldadex.ehc.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.peldadex.btcomlib.utils.AppUtils;
import com.peldadex.btcomlib.views.CombinView8;
import com.peldadex.ehc.R;
import com.peldadex.ehc.beans.TrendScaleAdaperBean;

import java.util.List;

public class TrendScaleFragmentAdaper extends RecyclerView.Adapter<TrendScaleFragmentAdaper.ViewHolder> {

    private Context mContext;
    private List<TrendScaleAdaperBean> datas;

    public TrendScaleFragmentAdaper(Context context) {
        mContext = context;
    }

    public void setDatas(List<TrendScaleAdaperBean> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }


    @NonNull
    @Override
    public TrendScaleFragmentAdaper.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated without a parent view, so this call does not apply the parent's layout params
        // to the item root.
        View view = View.inflate(mContext, R.layout.trendscalefragment_item_ly, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TrendScaleFragmentAdaper.ViewHolder holder, int position) {
        // Titles go into slots 1 to 4 of the combined view in bean field order, and the image
        // comes from srcRes.
        holder.combinView8.setTitle(1, datas.get(position).title1);
        holder.combinView8.setTitle(2, datas.get(position).title2);
        holder.combinView8.setTitle(3, datas.get(position).title3);
        holder.combinView8.setTitle(4, datas.get(position).title4);
        holder.combinView8.setImaSrc(datas.get(position).srcRes);
    }

    @Override
    public int getItemCount() {
        return datas == null ? 0 : datas.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private CombinView8 combinView8;

        ViewHolder(View itemView) {
            super(itemView);
            combinView8 = (CombinView8) itemView.findViewById(R.id.trendscalefragment_cb8);
            // The size is chosen once, when the holder is built. Recycled holders keep it, so a
            // locale change while the list is alive is not picked up by holders that already
            // exist.
            if ("en".equals(AppUtils.getLocalStr())) {
                combinView8.setTitleSize(1, 12);
            }
        }
    }
}
