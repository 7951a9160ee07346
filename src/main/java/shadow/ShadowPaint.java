/*
 * Holds the paints and colours used to draw a shadow in one colour at fading strengths. applyColor
 * derives three colours of falling alpha and puts the strongest on colorPaint, and the static stop
 * arrays give gradient positions shared by every instance.
 */
package shadow;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import androidx.core.graphics.ColorUtils;

public class ShadowPaint {
    public static final int[] threeStopColors = new int[3];
    public static final float[] threeStopPositions = {0.0f, 0.5f, 1.0f};
    public static final int[] fourStopColors = new int[4];
    /**
     * The first two stops both sit at 0.0, so the first two colours meet at the start of the
     * gradient.
     */
    public static final float[] fourStopPositions = {0.0f, 0.0f, 0.5f, 1.0f};
    public final Paint blurPaint;
    public int startAlpha;
    public final Path path;
    public int midAlpha;
    public int endAlpha;
    public final Paint colorPaint;
    public Paint clearPaint;
    public final Paint spotPaint;
    public ShadowPaint() {
        this.path = new Path();
        this.clearPaint = new Paint();
        this.colorPaint = new Paint();
        // Called after colorPaint is created, since applyColor sets its colour.
        this.applyColor(Color.BLACK);
        this.clearPaint.setColor(Color.TRANSPARENT);
        this.blurPaint = new Paint(Paint.DITHER_FLAG);
        this.blurPaint.setStyle(Paint.Style.FILL);
        this.spotPaint = new Paint(this.blurPaint);
    }

    // Derives the three gradient colours from the given colour at fixed alpha levels.
    public void applyColor(int i) {
        // Despite the names, these hold whole ARGB colours; for Color.BLACK they become
        // 0x44000000, 0x14000000 and 0x00000000.
        this.startAlpha = ColorUtils.setAlphaComponent(i, 68);
        this.midAlpha = ColorUtils.setAlphaComponent(i, 20);
        this.endAlpha = ColorUtils.setAlphaComponent(i, 0);
        this.colorPaint.setColor(this.startAlpha);
    }
}
