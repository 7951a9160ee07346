/*
 * Checks that PageSelectionFragmentArgs.fromBundle reads the "uri" string. It must throw
 * IllegalArgumentException when the key is absent and when it is present with a null value, with a
 * message naming each case.
 */
package app.pageselection;

import static org.junit.Assert.*;
import static app.pageselection.PageSelectionFragmentArgs.fromBundle;

import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PageSelectionFragmentArgsTest {

    @Test
    public void readsTheUriAndRejectsAMissingOrNullOne() {
        Bundle bundle = new Bundle();
        bundle.putString("uri", "content://a.pdf");
        assertEquals("content://a.pdf", fromBundle(bundle).uri);
        assertTrue(assertThrows(IllegalArgumentException.class,
                () -> fromBundle(new Bundle())).getMessage().contains("missing"));
        // Putting null keeps the key present, so this reaches the null check rather than the
        // missing-key check.
        bundle.putString("uri", null);
        assertTrue(assertThrows(IllegalArgumentException.class,
                () -> fromBundle(bundle)).getMessage().contains("non-null"));
    }
}
