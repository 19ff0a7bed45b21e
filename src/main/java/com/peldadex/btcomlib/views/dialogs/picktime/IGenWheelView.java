/*
 * Builds the view for one wheel position from an arbitrary data container.
 */
package com.peldadex.btcomlib.views.dialogs.picktime;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public interface IGenWheelView {
    View setup(Context context, int index, View convertView, ViewGroup parent, Object data);

}
