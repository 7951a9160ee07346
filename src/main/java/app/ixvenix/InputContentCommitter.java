/*
 * Passes rich content that an input method commits (a content URI with its description and link)
 * on to the target view's content receiver. On API 25 and up, when the input method asks for a
 * read grant, it requests permission first and adds the platform InputContentInfo to a copy of the
 * extras. It then wraps the URI in a ClipData and builds a ContentInfoCompat marked as coming from
 * the input method. It reports success only when the view consumes all of the content.
 */
package app.ixvenix;

import android.content.ClipData;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputContentInfo;

import androidx.core.view.ContentInfoCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.inputmethod.InputConnectionCompat;
import androidx.core.view.inputmethod.InputContentInfoCompat;

public class InputContentCommitter implements InputConnectionCompat.OnCommitContentListener {
    public final View view;

    public InputContentCommitter(View view) {
        this.view = view;
    }

    public boolean onCommitContent(InputContentInfoCompat inputContentInfo, int flags, Bundle bundle) {
        // extras stays the caller's bundle unless the permission branch replaces it with a copy.
        Bundle extras = bundle;
        // Flag 1: the IME asks that read permission on the content be granted first
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1 && (flags & InputConnectionCompat.INPUT_CONTENT_GRANT_READ_URI_PERMISSION) != 0) {
            try {
                inputContentInfo.requestPermission();
            } catch (Exception e) {
                Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e);
                // When the permission request fails, returning false tells the input method the
                // content was not taken, and nothing reaches the view.
                return false;
            }
            InputContentInfo info = (InputContentInfo) inputContentInfo.unwrap();
            // A copy is made so the caller's bundle is never changed. A null bundle gets a fresh
            // empty one instead.
            extras = bundle == null ? new Bundle() : new Bundle(bundle);
            extras.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", info);
        }
        // The ClipData carries exactly one item, the content URI, under the content's description.
        ClipData clipData = new ClipData(inputContentInfo.getDescription(), new ClipData.Item(inputContentInfo.getContentUri()));
        // Source 2: the content comes from the input method
        ContentInfoCompat.Builder builder = new ContentInfoCompat.Builder(clipData, ContentInfoCompat.SOURCE_INPUT_METHOD);
        builder.setLinkUri(inputContentInfo.getLinkUri());
        builder.setExtras(extras);
        // Handled when the view leaves nothing of the content unconsumed
        return ViewCompat.performReceiveContent(this.view, builder.build()) == null;
    }
}
