package com.peldadex.btcomlib.views.dialogs.picktime;

import android.content.Context;
import android.database.Cursor;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * 按数据类型取得 item，依次判断 数组 >arraylist>map>cursor>sparseArray >sparseBooleanArray>sparseintArray>vector>linkedlist
 */
public abstract class GenWheelView implements IGenWheelView {

    @Override
    public View setup(Context context, int index, View convertView, ViewGroup parent, Object data) {
        // Types are checked in this order, so a LinkedHashMap, Vector or LinkedList matches only
        // its own branch, and any other type returns convertView unchanged.
        if (data instanceof Object[])
            convertView = genBody(context, convertView, ((Object[]) data)[index], index);
        else if (data instanceof ArrayList<?>)
            convertView = genBody(context, convertView, ((ArrayList<?>) data).get(index), index);
        else if (data instanceof LinkedHashMap<?, ?>) {
            // Positions are flattened: each entry takes one title slot, then one slot per list
            // item, and entries whose value is not a List take no slots.
            LinkedHashMap<?, ?> map = (LinkedHashMap<?, ?>) data;
            int find = index;
            // 每个分组占一个标题位置，其后是该分组的列表项
            for (Map.Entry<?, ?> entry : map.entrySet()) {
                if (entry.getValue() instanceof List<?>) {
                    // find is 1-based inside a group: with groups of 2 and 3 items, index 4 gives
                    // find 4, then 4-3=1 in the second group, its first item. A title slot leaves
                    // find at 0 or below, which matches no item.
                    if (find > 0 && find <= ((List<?>) entry.getValue()).size()) {
                        convertView = genBody(context, convertView, ((List<?>) entry.getValue()).get(find - 1), index);
                        return convertView;
                    } else
                        find -= ((List<?>) entry.getValue()).size() + 1;
                }
            }
            // An index that lands on no list item (a title or past the end) yields null, not the
            // old convertView.
            convertView = null;
        } else if (data instanceof Cursor) {
            Cursor cursor = (Cursor) data;
            // The item handed on is the cursor itself, so genBody must read the row at its current
            // position.
            cursor.moveToPosition(index);
            convertView = genBody(context, convertView, data, index);
        } else if (data instanceof SparseArray<?>)
            convertView = genBody(context, convertView, ((SparseArray<?>) data).valueAt(index), index);
        else if (data instanceof SparseBooleanArray) {
            // Looks up by the key at this position, so index is a position, not a key.
            Boolean nbool = ((SparseBooleanArray) data).get(((SparseBooleanArray) data).keyAt(index));
            convertView = genBody(context, convertView, nbool, index);
        } else if (data instanceof SparseIntArray)
            convertView = genBody(context, convertView, ((SparseIntArray) data).valueAt(index), index);
        else if (data instanceof Vector<?>) {
            convertView = genBody(context, convertView, ((Vector<?>) data).get(index), index);
        } else if (data instanceof LinkedList<?>) {
            convertView = genBody(context, convertView, ((LinkedList<?>) data).get(index), index);
        }
        return convertView;
    }

    /**
     * 自行实现
     */
    protected abstract View genBody(Context context, View convertView, Object item, int index);
}
