package com.peldadex.btcomlib.models.bluetooth.products.hrscale.bean;

import com.peldadex.btcomlib.models.bluetooth.products.scale.bean.ScaleMeasureResult;

/**
 * One stored measurement of the heart-rate scale: the body-fat scale's columns, kept in its own
 * table (HRScaleMeasureResult_Table).
 */
public class HRScaleMeasureResult extends ScaleMeasureResult {
}
