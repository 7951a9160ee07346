/*
 * Tests the saved-folder screen, reached by navigating MainActivity to ralleDorFragment with a
 * "path" argument. Three images are written before each test, each with a different third argument
 * to TestFiles.image. The list orders the rows by that value, largest first: doc_2 with 300_000,
 * then doc_3 with 200_000, then doc_1 with 100_000. The tests check the header path, the row
 * order, the thumbnails, opening a row in PhotoViewerActivity, and deleting a row after
 * confirming.
 */
package ralledor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;
import static support.TestFiles.image;
import static support.TestFiles.until;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.provider.FirebaseInitProvider;
import com.torvenex.pdftoimage.pdftojpg.converter.MainActivity;
import com.torvenex.pdftoimage.pdftojpg.converter.R;
import com.torvenex.pdftoimage.pdftojpg.converter.ui.PhotoViewerActivity;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SavedSubFolderFragmentTest {

    /**
     * This is the same folder that PhotoViewerActivityTest writes into.
     */
    private final File folder = new File(Environment.getExternalStorageDirectory(), "PdfToImage/doc");
    private File second;
    private File third;
    private MainActivity activity;

    @Before
    public void openFolder() throws Exception {
        image(folder, "doc_1.png", 100_000L);
        second = image(folder, "doc_2.png", 300_000L);
        third = image(folder, "doc_3.png", 200_000L);
        // The provider is set up by hand before launching, as PageSelectionFragmentTest.start
        // does.
        Robolectric.setupContentProvider(FirebaseInitProvider.class);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Bundle args = new Bundle();
        args.putString("path", folder.getPath());
        activity.navController.navigate(R.id.ralleDorFragment, args);
        // Waits for the list view to exist and show all three rows, since it fills only after the
        // navigate call returns.
        until(() -> list() != null && list().getChildCount() == 3);
    }

    private RecyclerView list() {
        return activity.findViewById(R.id.recycler_view);
    }

    /**
     * A child index equals the adapter position only while all rows are laid out from the top,
     * which holds for three short rows.
     */
    private String name(int position) {
        return ((TextView) list().getChildAt(position).findViewById(R.id.image_name_text_view)).getText().toString();
    }

    @Test
    public void filesNewestFirstWithThumbnailsAndOpenInTheViewer() throws Exception {
        assertEquals(folder.getPath(), ((TextView) activity.findViewById(R.id.folder_path_text_view)).getText().toString());
        assertEquals("doc_2.png", name(0));
        assertEquals("doc_3.png", name(1));
        assertEquals("doc_1.png", name(2));
        until(() -> ((ImageView) list().getChildAt(0).findViewById(R.id.image_thumb_view)).getDrawable() != null);

        // The top row is doc_2, so the viewer must receive second's path as "extraPath".
        list().getChildAt(0).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(PhotoViewerActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(second.getPath(), started.getStringExtra("extraPath"));
    }

    @Test
    public void deletedFileLeavesTheListAndTheUserIsTold() throws Exception {
        // Row 1 is doc_3, the file held in third; the delete button opens a confirmation dialog,
        // and the file is removed only after its positive button is pressed.
        list().getChildAt(1).findViewById(R.id.delete_button).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        until(() -> list().getChildCount() == 2);
        assertFalse(third.exists());
        assertEquals("File deleted", ShadowToast.getTextOfLatestToast());
    }
}
