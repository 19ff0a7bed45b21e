/*
 * Base class for picker views made of WheelView wheels. The constructor inflates the subclass's
 * layout into this LinearLayout. setWheelListener then wires a wheel to show the subclass's labels
 * as centered white 18sp text. Each wired wheel reports to this view, which is both its changing
 * and its scrolling listener, so subclasses react to wheel changes and drags in their
 * OnWheelChangedListener and OnWheelScrollListener methods.
 */
package com.peldadex.btcomlib.views.dialogs.picktime;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Base of the wheel pickers: inflates getLayout() into itself, and fills a wheel with the labels
 * convertData gives for its values, listening to its changes and scrolls.
 */
public abstract class BaseWheelPick extends LinearLayout implements OnWheelChangedListener, OnWheelScrollListener {

    protected Context ctx;

    public BaseWheelPick(Context context) {
        super(context);
        ctx = context;
        // getLayout() runs here, inside the superclass constructor, so a subclass must return a
        // value that does not depend on its own fields, which are not yet set at this point.
        inflate(context, getLayout(), this);
    }

    protected void setWheelListener(final WheelView wheelView, final Integer[] arr, boolean isCyclic) {
        // Labels are computed once here and captured by the adapter below, so showing new data
        // takes another call to this method.
        final String[] labels = convertData(wheelView, arr);
        final GenWheelView genView = new GenWheelView() {
            @Override
            protected View genBody(Context context, View convertView, Object item, int index) {
                TextView tv = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
                tv.setGravity(Gravity.CENTER);
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                tv.setTextColor(Color.WHITE);
                tv.setText(item == null ? "" : item.toString());
                return tv;
            }
        };
        wheelView.setViewAdapter(new WheelViewAdapter() {
            @Override
            public int getItemsCount() {
                return labels.length;
            }

            @Override
            public View getItem(int index, View convertView, ViewGroup parent) {
                return genView.setup(ctx, index, convertView, parent, labels);
            }

            @Override
            public View getEmptyItem(View convertView, ViewGroup parent) {
                // Rows beyond the ends of a non-cyclic wheel come out as blank TextViews.
                return convertView != null ? convertView : new TextView(ctx);
            }

            @Override
            public void registerDataSetObserver(DataSetObserver observer) {
            }

            @Override
            public void unregisterDataSetObserver(DataSetObserver observer) {
            }
        });
        wheelView.setCyclic(isCyclic);
        // WheelView keeps its listeners in a plain list, so a wheel wired twice reports each
        // change and scroll to this view twice.
        wheelView.addChangingListener(this);
        wheelView.addScrollingListener(this);
    }

    protected abstract String[] convertData(WheelView wheelView, Integer[] data);

    protected abstract int getLayout();

    protected abstract int getItemHeight();

    protected abstract void setData(Object[] datas);
}
