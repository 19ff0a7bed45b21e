/*
 * Supplies a wheel with its item count and per-index views, each given a convertView to reuse,
 * plus an empty filler view and data-set observer registration.
 */
package com.peldadex.btcomlib.views.dialogs.picktime;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * Wheel items adapter interface.
 */
public interface WheelViewAdapter {
    int getItemsCount();

    View getItem(int index, View convertView, ViewGroup parent);

    View getEmptyItem(View convertView, ViewGroup parent);

    void registerDataSetObserver(DataSetObserver observer);

    void unregisterDataSetObserver(DataSetObserver observer);
}
