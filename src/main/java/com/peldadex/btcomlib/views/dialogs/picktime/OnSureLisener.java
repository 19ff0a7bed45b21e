/*
 * Callback interface passing a Date and an int flag to onSure.
 */
package com.peldadex.btcomlib.views.dialogs.picktime;

import java.util.Date;

public interface OnSureLisener {
    void onSure(Date nDate, int flag);
}
