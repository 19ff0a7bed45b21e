/*
 * Draws a round gauge: a circle outline and, when showWave is on, a filled sine wave clipped to
 * that circle. Three ratio setters control the wave's height, size and phase, and each setter
 * requests a redraw. The wave fill runs from the wave line down to the bottom of the view, and the
 * clip leaves only the part inside the circle.
 */
package com.peldadex.btcomlib.views.wave;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * Water in a circle with a wave on top. WaveHelper animates its ratios: waterLevelRatio (0 empty,
 * 1 full), amplitudeRatio (wave height as a share of the view's height) and waveShiftRatio (how
 * far along one wave length the wave has moved, 0 to 1).
 */
public class WaveView extends View {

    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint wavePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path wavePath = new Path();
    private final Path clipPath = new Path();
    private boolean showWave;
    private float waveShiftRatio;
    private float waterLevelRatio = 0.5f;
    private float amplitudeRatio = 0.05f;

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(4);
        borderPaint.setColor(0xFF1E88E5);
        wavePaint.setColor(0xFF64B5F6);
    }

    public void setShowWave(boolean showWave) {
        this.showWave = showWave;
        invalidate();
    }

    public void setWaveShiftRatio(float waveShiftRatio) {
        this.waveShiftRatio = waveShiftRatio;
        invalidate();
    }

    public void setWaterLevelRatio(float waterLevelRatio) {
        this.waterLevelRatio = waterLevelRatio;
        invalidate();
    }

    public void setAmplitudeRatio(float amplitudeRatio) {
        this.amplitudeRatio = amplitudeRatio;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        float radius = Math.min(w, h) / 2f;
        if (showWave && w > 0 && h > 0) {
            // View y grows downward, so a ratio of 1 puts the level at 0. With h = 200 and a ratio
            // of 0.5 the level is 100, and the default amplitude ratio of 0.05 gives 10 px.
            float level = h * (1 - waterLevelRatio);
            float amplitude = h * amplitudeRatio;
            wavePath.reset();
            wavePath.moveTo(0, h);
            for (int x = 0; x <= w; x += 2) {
                // One full sine period spans the width, and adding waveShiftRatio moves the phase,
                // so a value of 0.5 shifts the crest by half the width.
                double angle = 2 * Math.PI * ((double) x / w + waveShiftRatio);
                wavePath.lineTo(x, (float) (level + amplitude * Math.sin(angle)));
            }
            wavePath.lineTo(w, h);
            wavePath.close();
            clipPath.reset();
            clipPath.addCircle(w / 2f, h / 2f, radius, Path.Direction.CW);
            canvas.save();
            canvas.clipPath(clipPath);
            canvas.drawPath(wavePath, wavePaint);
            canvas.restore();
        }
        // The outline is drawn even when the wave is hidden. Its radius is reduced by half the 4
        // px stroke so the whole line stays inside the view.
        canvas.drawCircle(w / 2f, h / 2f, radius - borderPaint.getStrokeWidth() / 2, borderPaint);
    }
}
