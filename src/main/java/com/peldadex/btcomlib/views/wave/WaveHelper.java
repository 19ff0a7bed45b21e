/*
 * Drives a WaveView with three animators played together: an endless linear horizontal shift, a
 * five-second decelerating water-level move from a start ratio to a target, and an endless
 * back-and-forth amplitude swing. The constructor turns the wave on and builds the set for level 0
 * to 0. start() plays it and records startTime. progress() ends the running set, estimates the
 * level reached from elapsed time, then rebuilds and restarts from that level toward the new
 * target, so the level continues rather than jumping back to 0.
 */
package com.peldadex.btcomlib.views.wave;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import com.peldadex.btcomlib.utils.log.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 水波控件使用的动画辅助类
 */
public class WaveHelper {

    private static final String TAG = "WaveHelper";
    private WaveView mWaveView;

    private AnimatorSet mAnimatorSet;

    ObjectAnimator waveShiftAnim;
    ObjectAnimator waterLevelAnim;
    ObjectAnimator amplitudeAnim;


    List<Animator> animators;
    private float oldProgress, progress;

    public WaveHelper(WaveView waveView) {
        mWaveView = waveView;
        mWaveView.setShowWave(true);
        initAnimation(0, 0);
    }

    public void start() {
        if (mAnimatorSet != null) {
            mAnimatorSet.start();
            // startTime is set only when a set exists; progress() measures elapsed time from it.
            startTime = System.currentTimeMillis();
        }
    }

    private final static long TOTAL_TIME = 5000;
    private long startTime;

    private void initAnimation(float start, float pro) {
        animators = new ArrayList<>();
        //设置目标进度和起始进度
        progress = pro;
        oldProgress = start;
        LogUtils.i(TAG, "---progress=" + progress + "---oldProgress=" + oldProgress);

        // horizontal animation.
        // wave waves infinitely.
        waveShiftAnim = ObjectAnimator.ofFloat(
                mWaveView, "waveShiftRatio", 0f, 1f);
        waveShiftAnim.setRepeatCount(ValueAnimator.INFINITE);
        waveShiftAnim.setDuration(1000);
        waveShiftAnim.setInterpolator(new LinearInterpolator());
        animators.add(waveShiftAnim);


        //从起始进度到目标进度
        waterLevelAnim = ObjectAnimator.ofFloat(mWaveView, "waterLevelRatio", start, pro);
        waterLevelAnim.setDuration(TOTAL_TIME);
        //设置速度先快后慢
        waterLevelAnim.setInterpolator(new DecelerateInterpolator());
        animators.add(waterLevelAnim);

        //波浪幅度
        amplitudeAnim = ObjectAnimator.ofFloat(
                mWaveView, "amplitudeRatio", 0.00001f, 0.05f);
        amplitudeAnim.setRepeatCount(ValueAnimator.INFINITE);
        // REVERSE makes each repeat run 0.05 back down, so the amplitude swings up and down
        // instead of snapping back.
        amplitudeAnim.setRepeatMode(ValueAnimator.REVERSE);
        amplitudeAnim.setDuration(TOTAL_TIME);
        amplitudeAnim.setInterpolator(new LinearInterpolator());
        animators.add(amplitudeAnim);

        // 所有动画同步开始。
        mAnimatorSet = new AnimatorSet();
        mAnimatorSet.playTogether(animators);
    }


    public void cancel() {
        if (mAnimatorSet != null) {
            // end() rather than cancel() leaves the animators at their end values instead of
            // freezing mid-way.
            mAnimatorSet.end();
        }
    }

    public void progress(float pro) {
        // The constructor always builds a set and progress() rebuilds one, so mAnimatorSet is
        // non-null here unless replaced externally.
        mAnimatorSet.end();
        mAnimatorSet = null;
        mAnimatorSet = new AnimatorSet();
        long endTime = System.currentTimeMillis();
        float startProgress = 0;
        // Fraction of TOTAL_TIME elapsed since start(), capped at 1; 2500 ms elapsed gives 0.5.
        startProgress = (float) ((endTime - startTime) * 1.0 / TOTAL_TIME);
        if (startProgress > 1)
            startProgress = 1;
        LogUtils.i(TAG, "--------start1=" + startProgress);
        // Linear interpolation between the old start and old target; with oldProgress 0.2,
        // progress 0.6 and fraction 0.5 the new start is 0.4.
        startProgress = oldProgress + (progress - oldProgress) * startProgress;
        LogUtils.i(TAG, "---------------------start2=" + startProgress);


        initAnimation(startProgress, pro);
        start();
    }

}
