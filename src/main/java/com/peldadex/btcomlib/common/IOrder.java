/*
 * Single callback taking an integer command code and any number of arguments.
 */
package com.peldadex.btcomlib.common;

public interface IOrder {
    void cmd(int order, Object... vals);
}
