/*
 * A DBFlow model whose public fields the scale parser fills. It has getters for the main body
 * values, and toString prints every field except authKey.
 */
package com.peldadex.btcomlib.models.bluetooth.products.scale.bean;

import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * One body-fat scale measurement; the columns are those of ScaleMeasureResult_Table.
 */
public class ScaleMeasureResult extends BaseModel {
    public long id;
    /**
     * The parser sets this from the current ScaleUser, not from the scale.
     */
    public String btId;
    public String authKey;
    public int age;
    public int sex;
    /**
     * yyyy-MM-dd HH:mm:ss
     */
    public String measureTime;
    /**
     * A whole number from the frame, stored as a float.
     */
    public float resistance;
    /**
     * Left at 0 when mesureCode is -1, as is every other body value except weight and resistance.
     */
    public float fat;
    /**
     * The parser has already divided this by 10; its unit is weightUnit.
     */
    public float weight;
    public float waterRate;
    /**
     * A whole number from the frame, as are visceralFat, bodyScore and bodyAge, even though they
     * are stored as floats.
     */
    public float bmr;
    public float visceralFat;
    public float muscleVolume;
    public float skeletalMuscle;
    public float boneVolume;
    public float bmi;
    public float protein;
    public float bodyScore;
    public float bodyAge;
    /**
     * kg or lb, taken from byte 4 of the frame; any nonzero byte means lb.
     */
    public String weightUnit;
    /**
     * The parser sets this to %.
     */
    public String fatUnit;
    /**
     * Not a column: -1 when the body fat could not be measured (only the weight is valid).
     */
    public int mesureCode;

    public float getResistance() {
        return resistance;
    }

    public float getWeight() {
        return weight;
    }

    public float getMuscleVolume() {
        return muscleVolume;
    }

    public float getBoneVolume() {
        return boneVolume;
    }

    public float getBmi() {
        return bmi;
    }

    public float getFat() {
        return fat;
    }

    public float getBmr() {
        return bmr;
    }

    public float getVisceralFat() {
        return visceralFat;
    }

    public float getWaterRate() {
        return waterRate;
    }

    public float getProtein() {
        return protein;
    }

    public String getWeightUnit() {
        return weightUnit;
    }

    @Override
    public String toString() {
        return "ScaleMeasureResult{" +
                "id=" + id +
                ", btId='" + btId + '\'' +
                ", age=" + age +
                ", sex=" + sex +
                ", measureTime='" + measureTime + '\'' +
                ", resistance=" + resistance +
                ", fat=" + fat +
                ", weight=" + weight +
                ", waterRate=" + waterRate +
                ", bmr=" + bmr +
                ", visceralFat=" + visceralFat +
                ", muscleVolume=" + muscleVolume +
                ", skeletalMuscle=" + skeletalMuscle +
                ", boneVolume=" + boneVolume +
                ", bmi=" + bmi +
                ", protein=" + protein +
                ", bodyScore=" + bodyScore +
                ", bodyAge=" + bodyAge +
                ", weightUnit='" + weightUnit + '\'' +
                ", fatUnit='" + fatUnit + '\'' +
                ", mesureCode=" + mesureCode +
                '}';
    }
}
