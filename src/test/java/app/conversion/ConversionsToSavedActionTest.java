/*
 * Checks that the action from the conversions screen to the saved screen carries its action id and
 * a fromConverter flag. The flag is true when passed in and false by default.
 */
package app.conversion;

import static org.junit.Assert.*;

import com.torvenex.pdftoimage.pdftojpg.converter.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConversionsToSavedActionTest {

    @Test
    public void carriesFromConverterToTheSavedScreen() {
        ConversionsToSavedAction action = new ConversionsToSavedAction(true);
        assertEquals(R.id.action_conversionsScreenFragment_to_savedFragment, action.getActionId());
        assertTrue(action.getArguments().getBoolean("fromConverter"));
        // The fallback of true in getBoolean shows that the no-argument action stores false
        // explicitly. If it left the key out, this read would return true.
        assertFalse(new ConversionsToSavedAction().getArguments().getBoolean("fromConverter", true));
    }
}
