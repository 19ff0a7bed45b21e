/*
 * Integer command codes for events; interface fields are implicitly static final.
 */
package com.peldadex.btcomlib.models.eventbus;

public interface CMDS {
    public int UPDATE_BLUE_CONNECT_STATION = 1;

    public int LOG_ScaleTestActivity = 3000;
}
