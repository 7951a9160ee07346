/*
 * Drives the saved-folders screen inside MainActivity against real folders in Robolectric's
 * external storage. makeFolders writes one image into each of two folders and gives the folders
 * different modification times. openConvertedFiles then launches the activity, taps the
 * converted-files entry and waits until both rows are bound. The tests check newest-first order,
 * that opening a folder waits for the interstitial to be dismissed unless the ad failed to load,
 * and that a confirmed delete removes only that folder.
 */
package app.folder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static support.TestFiles.image;
import static support.TestFiles.until;

import android.content.DialogInterface;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.google.firebase.provider.FirebaseInitProvider;
import com.torvenex.pdftoimage.pdftojpg.converter.MainActivity;
import com.torvenex.pdftoimage.pdftojpg.converter.R;

import constants.AppConstants;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SavedFragmentTest {

    /**
     * The folder the screen lists. Both test folders are made under it, and the first test expects
     * the path label to show exactly this path.
     */
    private final File root = new File(Environment.getExternalStorageDirectory(), AppConstants.FOLDER_NAME);
    private File older;
    private File newer;

    @Before
    public void makeFolders() throws Exception {
        // Android creates the manifest's providers with the process; Robolectric only on demand.
        Robolectric.setupContentProvider(FirebaseInitProvider.class);
        older = image(new File(root, "older"), "page1.png", 1000L).getParentFile();
        newer = image(new File(root, "newer"), "page1.png", 1000L).getParentFile();
        // The times are set after the images are written, because creating a file inside a folder
        // updates the folder's modification time. With 100000 against 200000 ms, "newer" becomes
        // row 0.
        older.setLastModified(100_000L);
        newer.setLastModified(200_000L);
    }

    @After
    public void loadAdsAgain() {
        // loadError is static, so it would otherwise make ad loads fail in later tests of the same
        // run.
        AdSettings.loadError = null;
    }

    private MainActivity openConvertedFiles() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Drains the main looper so the first screen is in place before its converted-files view
        // is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.converted_files).performClick();
        // The list view is null until the saved screen is shown. Both rows must be laid out, not
        // merely present in the adapter, because the tests read and click child views by position.
        until(() -> list(activity) != null && list(activity).getChildCount() == 2);
        return activity;
    }

    private static RecyclerView list(MainActivity activity) {
        return activity.findViewById(R.id.recycler_view);
    }

    private static String name(MainActivity activity, int position) {
        return ((TextView) list(activity).getChildAt(position).findViewById(R.id.folder_name_text_view)).getText().toString();
    }

    @Test
    public void foldersNewestFirstAndOpenedOnceTheInterstitialIsDismissed() throws Exception {
        MainActivity activity = openConvertedFiles();
        assertEquals(root.getPath(), ((TextView) activity.findViewById(R.id.storage_path_text_view)).getText().toString());
        assertEquals("newer", name(activity, 0));
        assertEquals("older", name(activity, 1));

        // With newest-first order, row 1 is "older", which is why the path checked after
        // navigation is older's.
        list(activity).getChildAt(1).performClick();
        // The ad is up: the screen waits for its dismissal.
        assertNull(activity.interstitialViewModel.adDismissed.getValue());
        // Still on the saved screen, because navigation is held back while adDismissed has no
        // value.
        assertEquals(R.id.savedFragment, activity.navController.getCurrentDestination().getId());

        // Only after the looper runs is adDismissed TRUE and the folder screen current, so the
        // dismissal and the navigation happen in posted work.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Boolean.TRUE, activity.interstitialViewModel.adDismissed.getValue());
        assertEquals(R.id.ralleDorFragment, activity.navController.getCurrentDestination().getId());
        // The folder screen receives the clicked folder's path under the "path" argument.
        assertEquals(older.getPath(), activity.navController.getBackStackEntry(R.id.ralleDorFragment).getArguments().getString("path"));
    }

    @Test
    public void withoutALoadedInterstitialAFolderOpensAtOnce() throws Exception {
        // With a failed load there is no ad to wait for, so the click below navigates without any
        // looper idling.
        AdSettings.loadError = new AdError(1001, "No fill");
        MainActivity activity = openConvertedFiles();
        list(activity).getChildAt(0).performClick();
        assertEquals(R.id.ralleDorFragment, activity.navController.getCurrentDestination().getId());
    }

    @Test
    public void deletedFolderLeavesTheListAndTheUserIsTold() throws Exception {
        MainActivity activity = openConvertedFiles();
        // Targets row 0, the newer folder. The delete itself happens only when the confirmation
        // dialog's positive button is clicked.
        list(activity).getChildAt(0).findViewById(R.id.delete_button).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waits for the list to shrink to one row before checking the disk and the toast.
        until(() -> list(activity).getChildCount() == 1);
        assertFalse(newer.exists());
        assertTrue(older.exists());
        assertEquals("Folder deleted", ShadowToast.getTextOfLatestToast());
    }
}
