/*
 * Checks InputContentCommitter as the content callback of an androidx InputConnection wrapper. An
 * image committed by the keyboard reaches the view's receive-content listener as a clip holding
 * its URI, with the original InputContentInfo kept in the extras. When the read-permission request
 * throws, commitContent returns false and the listener is not called again.
 */
package app.ixvenix;

import static org.junit.Assert.*;

import android.content.ClipDescription;
import android.net.Uri;
import android.os.RemoteException;
import android.view.View;
import android.view.inputmethod.*;

import androidx.core.view.ContentInfoCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.inputmethod.InputConnectionCompat;

import com.android.internal.inputmethod.IInputContentUriToken;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class InputContentCommitterTest {

    @Test
    public void imeContentReachesTheViewUnlessPermissionFails() {
        View view = new View(RuntimeEnvironment.getApplication());
        List<ContentInfoCompat> received = new ArrayList<>();
        ViewCompat.setOnReceiveContentListener(view, new String[] {"image/*"}, (v, payload) -> {
            received.add(payload);
            return null;
        });
        // Wrapping a BaseInputConnection routes commitContent through androidx to the committer
        // passed as the last argument.
        InputConnection ime = InputConnectionCompat.createWrapper(
                new BaseInputConnection(view, false), new EditorInfo(), new InputContentCommitter(view));
        Uri content = Uri.parse("content://ime/a.png");
        InputContentInfo info = new InputContentInfo(content, new ClipDescription("", new String[] {"image/png"}));
        // With this grant flag set, the URI permission is requested before delivery; the failing
        // token below exercises that step.
        int grant = InputConnection.INPUT_CONTENT_GRANT_READ_URI_PERMISSION;

        assertTrue(ime.commitContent(info, grant, null));
        ContentInfoCompat payload = received.get(0);
        assertEquals(content, payload.getClip().getItemAt(0).getUri());
        assertSame(info, payload.getExtras().getParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO"));

        // A token whose take() throws makes InputContentInfo's permission request fail.
        info.setUriToken(new IInputContentUriToken.Default() {
            public void take() throws RemoteException {
                throw new RemoteException();
            }
        });
        assertFalse(ime.commitContent(info, grant, null));
        // The count is still one, so the failed permission request kept the second payload from
        // the listener.
        assertEquals(1, received.size());
    }
}
