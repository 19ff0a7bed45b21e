package com.peldadex.btcomlib.models.bluetooth.products.hrscale.bean;

import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * One stored measurement of the heart-rate scale; the columns are those of HRScaleMeasureResult_Table.
 */
public class HRScaleMeasureResult extends BaseModel {
    public long id;
    public String btId;
    public String authKey;
    public int age;
    public int sex;
    public String measureTime;
    public float resistance;
    public float fat;
    public float weight;
    public float waterRate;
    public float bmr;
    public float visceralFat;
    public float muscleVolume;
    public float skeletalMuscle;
    public float boneVolume;
    public float bmi;
    public float protein;
    public float bodyScore;
    public float bodyAge;
    public String weightUnit;
    public String fatUnit;
}
