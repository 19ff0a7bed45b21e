/*
 * Callback that delivers a Date and an int flag on change.
 */
package com.peldadex.btcomlib.views.dialogs.picktime;

import java.util.Date;

public interface OnChangeLisener {
    void onChanged(Date nDate, int flag);
}
