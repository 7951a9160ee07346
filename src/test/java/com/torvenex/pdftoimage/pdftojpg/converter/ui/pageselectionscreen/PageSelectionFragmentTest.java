/*
 * Tests the page selection screen, reached by navigating MainActivity with a ConversionDirections
 * that carries a PDF URI, and provides helpers that MainFragmentTest also uses. pdf writes real
 * PDFs with PDFBox, start launches the activity, idle and waitFor run the main looper, and shown
 * finds the fragment currently on screen. The tests cover thumbnails and selection toggling, the
 * password prompt for a protected file, and leaving the screen when the password is cancelled or
 * the file cannot be opened. They also cover the conversion settings sheet, including a file
 * deleted after its pages were listed. NoFileProvider is a content provider whose openFile returns
 * null for every URI.
 */
package com.torvenex.pdftoimage.pdftojpg.converter.ui.pageselectionscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.google.firebase.provider.FirebaseInitProvider;
import com.torvenex.pdftoimage.pdftojpg.converter.MainActivity;
import com.torvenex.pdftoimage.pdftojpg.converter.R;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.encryption.AccessPermission;
import org.apache.pdfbox.pdmodel.encryption.StandardProtectionPolicy;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.conversion.ConversionSettingsBottomSheetFragment;
import app.pageselection.PageThumbAdapter;
import binding.LiPageThumbBinding;
import cache.ImageCache;
import conversion.ConversionDirections;

@RunWith(RobolectricTestRunner.class)
public class PageSelectionFragmentTest {

    /** Writes a PDF of A6 pages, protected when password is not null. */
    public static File pdf(String name, int pages, String password) throws Exception {
        // Files go into the app's cache directory, so reusing a name overwrites the earlier file.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (PDDocument document = new PDDocument()) {
            for (int i = 0; i < pages; i++) {
                document.addPage(new PDPage(PDRectangle.A6));
            }
            if (password != null) {
                // The owner password is fixed; the password argument becomes the user password
                // that the prompt has to accept.
                document.protect(new StandardProtectionPolicy("owner", password, new AccessPermission()));
            }
            document.save(file);
        }
        return file;
    }

    public static MainActivity start() {
        // Android starts the manifest's providers with the process; Robolectric only on demand.
        Robolectric.setupContentProvider(FirebaseInitProvider.class);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Runs the main looper's due work and the next frames. */
    public static void idle() {
        // Advancing the clock by 50 ms runs tasks scheduled within that window too, not only tasks
        // already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** Idles the main looper until done holds, for at most 5 s. */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Runs up to 500 rounds of a looper idle plus a 10 ms real sleep, which gives background
        // threads wall time between rounds. For example, a condition that turns true after three
        // rounds returns after about 30 ms. The final assert fails the test if the condition never
        // held.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    public static Fragment shown(MainActivity activity) {
        // The activity's primary navigation fragment hosts the navigation graph, and the primary
        // fragment of its child manager is the current destination.
        return activity.getSupportFragmentManager().getPrimaryNavigationFragment()
                .getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /**
     * Idles once after navigating; the cast fails the test if the destination reached is not the
     * page selection screen.
     */
    private static PageSelectionFragment open(MainActivity activity, String uri) {
        activity.navController.navigate(new ConversionDirections(uri));
        idle();
        return (PageSelectionFragment) shown(activity);
    }

    /**
     * findViewHolderForAdapterPosition returns null for rows that are not laid out, so this only
     * works for rows on screen. Positions are zero-based, so position 2 shows page number "3".
     */
    private static LiPageThumbBinding item(PageSelectionFragment fragment, int page) {
        return ((PageThumbAdapter.ThumbViewHolder) fragment.binding.recyclerView
                .findViewHolderForAdapterPosition(page)).binding;
    }

    private static String label(PageSelectionFragment fragment) {
        return fragment.binding.countCheckBox.getText().toString();
    }

    /** Types text into the password prompt, presses Continue; returns the latest prompt. */
    private static AlertDialog enter(String text) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText(text);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // Returns the latest prompt, which is still showing if the password was refused and closed
        // if it was accepted.
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void pagesAreListedWithThumbnailsAndToggled() throws Exception {
        MainActivity activity = start();
        String uri = Uri.fromFile(pdf("three.pdf", 3, null)).toString();
        PageSelectionFragment fragment = open(activity, uri);
        // All pages start selected, and the header checkbox is checked only while every page is
        // selected.
        assertEquals(3, fragment.binding.recyclerView.getAdapter().getItemCount());
        assertEquals("3/3 Selected", label(fragment));
        assertTrue(fragment.binding.countCheckBox.isChecked());
        waitFor(() -> item(fragment, 2).pageImage.getDrawable() instanceof BitmapDrawable);
        // Thumbnails are cached under the URI, then "#", then the zero-based page index: "#2" is
        // the third page.
        assertNotNull(ImageCache.instance.memoryCache.lruCache.get(uri + "#2"));
        assertEquals(View.VISIBLE, item(fragment, 1).selectionMark.getVisibility());
        assertEquals("3", item(fragment, 2).pageNumber.getText().toString());

        // Tapping a thumbnail toggles that page: one page off gives 2/3 and unchecks the header.
        item(fragment, 1).pageImage.performClick();
        idle();
        assertEquals("2/3 Selected", label(fragment));
        assertFalse(fragment.binding.countCheckBox.isChecked());
        assertEquals(View.GONE, item(fragment, 1).selectionMark.getVisibility());

        // With some pages unselected, the header selects all of them; a second click clears all
        // and hides Proceed, and selecting any one page shows it again.
        fragment.binding.countCheckBox.performClick();
        assertEquals("3/3 Selected", label(fragment));
        assertTrue(fragment.binding.countCheckBox.isChecked());
        fragment.binding.countCheckBox.performClick();
        idle();
        assertEquals("0/3 Selected", label(fragment));
        assertEquals(View.GONE, item(fragment, 0).selectionMark.getVisibility());
        assertEquals(View.GONE, fragment.binding.proceedButton.getVisibility());
        item(fragment, 0).pageImage.performClick();
        assertEquals("1/3 Selected", label(fragment));
        assertEquals(View.VISIBLE, fragment.binding.proceedButton.getVisibility());
    }

    @Test
    public void protectedPdfOpensWithTheRightPasswordAndProceedsToTheSettings() throws Exception {
        MainActivity activity = start();
        PageSelectionFragment fragment = open(activity, Uri.fromFile(pdf("locked.pdf", 3, "secret")).toString());
        EditText field = (EditText) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
        // On first show the field has no error and masks its input.
        assertNull(field.getError());
        assertTrue(field.getTransformationMethod() instanceof PasswordTransformationMethod);
        AlertDialog again = enter("wrong");
        assertTrue(again.isShowing());
        assertEquals("Wrong password", ((EditText) shadowOf(again).getView()).getError().toString());
        // The padded entry is accepted, so spaces around the typed password do not count against
        // it.
        assertFalse(enter(" secret ").isShowing());
        assertEquals("3/3 Selected", label(fragment));

        // Page 2 is deselected before proceeding, which is why the sheet reports 2/3.
        item(fragment, 1).pageImage.performClick();
        fragment.binding.proceedButton.performClick();
        idle();
        ConversionSettingsBottomSheetFragment sheet = (ConversionSettingsBottomSheetFragment)
                fragment.getChildFragmentManager().findFragmentByTag("ConversionSettings");
        // The sheet is looked up by its "ConversionSettings" tag in the fragment's child manager;
        // its convert button is polled because it turns enabled only after work that outlasts the
        // click.
        waitFor(() -> sheet.binding.convertButton.isEnabled());
        assertEquals("locked.pdf", sheet.binding.fileNameText.getText().toString());
        assertEquals("3 Pages", sheet.binding.filePagesText.getText().toString());
        assertEquals("2/3 Selected", sheet.binding.selectedText.getText().toString());
        waitFor(() -> sheet.binding.fileThumbImage.getDrawable() != null);
    }

    @Test
    public void cancelledPasswordAndUnreadableFileLeaveTheScreen() throws Exception {
        MainActivity activity = start();
        open(activity, Uri.fromFile(pdf("locked.pdf", 1, "secret")).toString());
        // Cancelling the prompt must pop back to the main fragment rather than stay on an unopened
        // document.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals(R.id.mainFragment, activity.navController.getCurrentDestination().getId());

        // Writing and then deleting the file gives a real path with nothing behind it.
        File gone = pdf("gone.pdf", 1, null);
        assertTrue(gone.delete());
        activity.navController.navigate(new ConversionDirections(Uri.fromFile(gone).toString()));
        idle();
        assertEquals("unable to open this file", ShadowToast.getTextOfLatestToast());
        assertEquals(R.id.mainFragment, activity.navController.getCurrentDestination().getId());
        // Reset so that the next toast check cannot pass on the earlier toast.
        ShadowToast.reset();

        // Registers NoFileProvider under the "docs" authority; its null openFile must lead to the
        // same toast and return as the missing file.
        Robolectric.setupContentProvider(NoFileProvider.class, "docs");
        activity.navController.navigate(new ConversionDirections("content://docs/gone.pdf"));
        idle();
        assertEquals("unable to open this file", ShadowToast.getTextOfLatestToast());
        assertEquals(R.id.mainFragment, activity.navController.getCurrentDestination().getId());
    }

    @Test
    public void settingsSheetTellsOfAFileGoneSinceItsPagesWereListed() throws Exception {
        File file = pdf("one.pdf", 1, null);
        PageSelectionFragment fragment = open(start(), Uri.fromFile(file).toString());
        // The drawn thumbnail proves the file was read once. It is then deleted before Proceed, so
        // the sheet's own read fails and must show the restart toast.
        waitFor(() -> item(fragment, 0).pageImage.getDrawable() instanceof BitmapDrawable);
        assertTrue(file.delete());
        fragment.binding.proceedButton.performClick();
        waitFor(() -> "Something went wrong please restart the app".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** A document provider that has no file to give for its documents. */
    public static class NoFileProvider extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        /**
         * Returning null here is the whole point of this provider: every open of one of its
         * documents gets no file.
         */
        @Override public ParcelFileDescriptor openFile(Uri u, String m) { return null; }
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(Uri u) { return null; }
        @Override public Uri insert(Uri u, ContentValues v) { return null; }
        @Override public int delete(Uri u, String s, String[] a) { return 0; }
        @Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }
}
