package com.peldadex.btcomlib.views.dialogs.picktime;

/**
 * Field type in TianCiPicker; nothing uses it yet.
 */
public class DatePickerHelper {
}
