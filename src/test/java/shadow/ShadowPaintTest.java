/*
 * Checks that ShadowPaint.applyColor keeps a colour's RGB, derives three alpha levels from it, and
 * gives colorPaint the first of them.
 */
package shadow;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShadowPaintTest {

    @Test
    public void applyColorGivesThreeAlphaLevels() {
        ShadowPaint paint = new ShadowPaint();
        // The opaque 0xFF336699 becomes alpha 0x44, 0x14 and 0x00, each with the same 0x336699
        // RGB.
        paint.applyColor(0xFF336699);
        assertEquals(0x44336699, paint.startAlpha);
        assertEquals(0x14336699, paint.midAlpha);
        assertEquals(0x00336699, paint.endAlpha);
        assertEquals(0x44336699, paint.colorPaint.getColor());
    }
}
