/*
 * Checks under Robolectric that loadColorStateList returns a plain colour's list and reuses one
 * cached list for repeated calls with the same context. A context with another theme gets its own
 * list, also cached, and a change to the resources' configuration makes the same context get a
 * fresh list. It also checks that loadDrawable finds a drawable.
 */
package resources;

import static org.junit.Assert.*;
import static resources.ColorResources.*;

import android.content.Context;
import android.content.res.*;
import android.graphics.Color;
import android.view.ContextThemeWrapper;

import com.torvenex.pdftoimage.pdftojpg.converter.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ColorResourcesTest {

    @Test
    public void loadsCachesAndDropsColorStateLists() {
        Context context = RuntimeEnvironment.getApplication();
        Resources res = context.getResources();
        int selector = R.color.abc_primary_text_material_dark;
        assertEquals(Color.WHITE, loadColorStateList(context, R.color.white).getDefaultColor());
        ColorStateList first = loadColorStateList(context, selector);
        assertSame(first, loadColorStateList(context, selector));
        Context themed = new ContextThemeWrapper(context, R.style.Theme_AppCompat_Light);
        ColorStateList themedList = loadColorStateList(themed, selector);
        assertNotSame(first, themedList);
        assertSame(themedList, loadColorStateList(themed, selector));

        Configuration turned = new Configuration(res.getConfiguration());
        // ORIENTATION_PORTRAIT is 1 and ORIENTATION_LANDSCAPE is 2, so 3 - 1 gives 2 and 3 - 2
        // gives 1.
        turned.orientation = 3 - turned.orientation; // portrait <-> landscape
        res.updateConfiguration(turned, res.getDisplayMetrics());
        // The configuration change has to drop the cached entry, so the same context and id now
        // give a different object.
        assertNotSame(first, loadColorStateList(context, selector));
        assertNotNull(loadDrawable(context, R.drawable.ic_share));
    }
}
