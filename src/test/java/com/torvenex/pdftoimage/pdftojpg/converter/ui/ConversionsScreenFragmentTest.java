/*
 * Runs the PDF-to-image conversion end to end. A PDF made with PDFBox is opened on the
 * page-selection screen and page 2 is deselected. The settings sheet then picks PNG or JPG, and
 * ConversionsScreenFragment shows progress while images are written under the app folder in
 * external storage. Holding PdfiumCore.lock stalls rendering, so the in-progress state and
 * cancellation can be observed. The helpers share the activity field set by start. waitFor
 * alternates looper drains with sleeps because the conversion advances outside the main looper.
 */
package com.torvenex.pdftoimage.pdftojpg.converter.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.conversion.ConversionSettingsBottomSheetFragment;
import app.folder.SavedFragment;
import app.pageselection.PageThumbAdapter;

import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.google.firebase.provider.FirebaseInitProvider;
import com.shockwave.pdfium.PdfiumCore;
import com.torvenex.pdftoimage.pdftojpg.converter.MainActivity;
import com.torvenex.pdftoimage.pdftojpg.converter.R;
import com.torvenex.pdftoimage.pdftojpg.converter.ui.pageselectionscreen.PageSelectionFragment;

import constants.AppConstants;

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ConversionsScreenFragmentTest {

    /**
     * Set by start. The ad test calls start again to replace it with a pro activity.
     */
    private MainActivity activity;

    @After
    public void clearAdError() {
        // Static, so it is cleared to keep failing ad loads out of later tests.
        AdSettings.loadError = null;
    }

    /**
     * Writes isPro with commit before building the activity, so setup reads the intended state.
     * The provider is set up first, as the device would do at process start.
     */
    private void start(boolean pro) {
        Robolectric.setupContentProvider(FirebaseInitProvider.class);
        RuntimeEnvironment.getApplication().getSharedPreferences("PdfToImageAqua", 0).edit()
                .putBoolean("isPro", pro).commit();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private Fragment current() {
        // The current screen is the nav host's primary navigation fragment, held in the host
        // fragment's child manager.
        return activity.getSupportFragmentManager().findFragmentById(R.id.main_nav_host)
                .getChildFragmentManager().getPrimaryNavigationFragment();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets 400 ms pass on the main looper (animations, the delayed refresh). */
    private static void pass400ms() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Up to 1000 rounds of a looper drain plus a 10 ms sleep, about ten seconds. The final
        // assert fails the test if the condition never held.
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            idle();
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** A 3-page "doc.pdf": two 144x216 pt pages, then a 100x2400 pt page (over 1920 pt tall). */
    private static String makePdf() throws Exception {
        // The file name sets the output names, as the first test shows: folder "doc" and images
        // doc_N.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "doc.pdf");
        try (PDDocument document = new PDDocument()) {
            document.addPage(new PDPage(new PDRectangle(144, 216)));
            document.addPage(new PDPage(new PDRectangle(144, 216)));
            document.addPage(new PDPage(new PDRectangle(100, 2400)));
            document.save(file);
        }
        // Returned as a URI string, the form passed as the "uri" navigation argument.
        return Uri.fromFile(file).toString();
    }

    /** Opens the page-selection screen, unselects page 2 and opens the settings sheet. */
    private ConversionSettingsBottomSheetFragment sheet(String uri) throws Exception {
        Bundle args = new Bundle();
        args.putString("uri", uri);
        // Navigates directly with the same "uri" argument that PageSelectionFragmentArgs reads.
        activity.navController.navigate(R.id.pageSelectionFragment, args);
        idle();
        // Clicking the thumbnail at position 1 deselects page 2, so only pages 1 and 3 are
        // converted.
        PageSelectionFragment pages = (PageSelectionFragment) current();
        ((PageThumbAdapter.ThumbViewHolder) pages.binding.recyclerView.findViewHolderForAdapterPosition(1))
                .binding.pageImage.performClick();
        // Proceed shows the settings sheet as a child of the page-selection fragment, under the
        // tag ConversionSettings.
        pages.binding.proceedButton.performClick();
        idle();
        ConversionSettingsBottomSheetFragment sheet = (ConversionSettingsBottomSheetFragment)
                pages.getChildFragmentManager().findFragmentByTag("ConversionSettings");
        // The convert button is enabled only after asynchronous work, so the sheet is returned
        // once it can be used.
        waitFor(() -> sheet.binding.convertButton.isEnabled());
        return sheet;
    }

    /**
     * Picks the format by clicking its radio button, then convert navigates to the conversions
     * screen, which is returned as the current fragment.
     */
    private ConversionsScreenFragment convert(ConversionSettingsBottomSheetFragment sheet, boolean png) {
        (png ? sheet.binding.pngRadio : sheet.binding.jpgRadio).performClick();
        sheet.binding.convertButton.performClick();
        idle();
        return (ConversionsScreenFragment) current();
    }

    private static void assertImage(File file, int width, int height) {
        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
        // The file name is the assertion message, so a failure names the image with the wrong
        // size.
        assertEquals(file.getName(), width, bitmap.getWidth());
        assertEquals(file.getName(), height, bitmap.getHeight());
    }

    @Test
    public void selectedPagesAreWrittenAsPngThenJpgIntoANewFolder() throws Exception {
        start(false);
        String uri = makePdf();
        File root = new File(Environment.getExternalStorageDirectory(), AppConstants.FOLDER_NAME);
        ConversionsScreenFragment screen = convert(sheet(uri), true);
        // The show-images button is enabled once the conversion has finished.
        waitFor(() -> screen.binding.showImagesButton.isEnabled());
        // At 160 dpi: 144x216 pt -> 320x480 px; 100x2400 pt -> 80x1920 pt -> 177x4266 px.
        File first = new File(root, "doc");
        // Two files, because page 2 was deselected.
        assertEquals(2, first.list().length);
        assertImage(new File(first, "doc_1.png"), 320, 480);
        assertImage(new File(first, "doc_3.png"), 177, 4266);

        // Lets animations and the delayed refresh finish before leaving the screen.
        pass400ms();
        activity.onBackPressed();
        idle();
        ConversionsScreenFragment again = convert(sheet(uri), false);
        waitFor(() -> again.binding.showImagesButton.isEnabled());
        // A second conversion of the same PDF goes to doc_1, and the first folder keeps its two
        // PNGs.
        File second = new File(root, "doc_1");
        assertEquals(2, second.list().length);
        assertImage(new File(second, "doc_1.jpg"), 320, 480);
        assertImage(new File(second, "doc_3.jpg"), 177, 4266);
        assertEquals(2, first.list().length);
    }

    @Test
    public void progressShowsCountsThenCompletionAndOpensTheImages() throws Exception {
        start(false);
        ConversionSettingsBottomSheetFragment sheet = sheet(makePdf());
        ConversionsScreenFragment screen;
        // Holding the renderer's lock keeps the conversion at its first page.
        synchronized (PdfiumCore.lock) {
            // Conversion starts while the lock is held. The job stops at its first page, so the
            // title stays on converting and the show button stays disabled.
            screen = convert(sheet, true);
            waitFor(() -> screen.getString(R.string.converting)
                    .equals(screen.binding.conversionTitleText.getText().toString()));
            assertFalse(screen.binding.showImagesButton.isEnabled());
        }
        // Leaving the synchronized block releases the lock, so all pages can finish.
        waitFor(() -> screen.binding.showImagesButton.isEnabled());
        assertEquals(screen.getString(R.string.conversion_complete), screen.binding.conversionTitleText.getText());
        // The counts text updates after a delay, so 400 ms of looper time pass before it is read.
        pass400ms();
        // 2/2 counts the two selected pages, not the document's three.
        assertEquals("2/2 converted", screen.binding.progressText.getText().toString());
        assertEquals(100, screen.binding.progressBar.getProgress());
        // After completion, the view model clears progress and result and sets the status to -1,
        // while the screen keeps showing the final counts.
        assertNull(screen.viewModel.conversionProgress.getValue());
        assertEquals(-1, (int) screen.viewModel.conversionStatus.getValue());
        assertNull(screen.viewModel.conversionResult.getValue());

        // Setting totalPages and status by hand shows how the labels derive from them: "1/3
        // converted", and a bar of 100 × 1 / 3 = 33.
        screen.viewModel.totalPages = 3;
        screen.viewModel.conversionStatus.setValue(1);
        pass400ms();
        assertEquals("1/3 converted", screen.binding.progressText.getText().toString());
        assertEquals(33, screen.binding.progressBar.getProgress());

        // Show images opens the saved screen with fromConverter set to true.
        screen.binding.showImagesButton.performClick();
        idle();
        assertEquals(R.id.savedFragment, activity.navController.getCurrentDestination().getId());
        assertTrue(((SavedFragment) current()).requireArguments().getBoolean("fromConverter"));
    }

    @Test
    public void backWhileConvertingAsksAndCancelAnywayStopsTheJob() throws Exception {
        start(false);
        ConversionSettingsBottomSheetFragment sheet = sheet(makePdf());
        ConversionsScreenFragment screen;
        synchronized (PdfiumCore.lock) {
            screen = convert(sheet, false);
            // Back during a conversion asks for confirmation instead of leaving.
            activity.onBackPressed();
            idle();
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            assertEquals("Cancel conversion?", shadowOf(dialog).getTitle().toString());
            // The negative button keeps converting, and the same screen stays current.
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            idle();
            assertSame(screen, current());

            activity.onBackPressed();
            idle();
            AlertDialog again = (AlertDialog) ShadowDialog.getLatestDialog();
            // The positive button cancels the job and returns to page selection, all while the job
            // is still held by the lock.
            again.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            idle();
            assertEquals(R.id.pageSelectionFragment, activity.navController.getCurrentDestination().getId());
            assertTrue(screen.viewModel.conversionJob.isCancelled());
        }
        // Once the lock is released, the cancelled job still has to wind down, so the test waits
        // for it to complete before checking files.
        waitFor(() -> screen.viewModel.conversionJob.isCompleted());
        File folder = new File(Environment.getExternalStorageDirectory(), AppConstants.FOLDER_NAME + "/doc");
        // At most one image exists, so cancellation stopped the job before both selected pages
        // were written.
        assertTrue(folder.list().length < 2);
        idle();
        // Cancellation resets the view model the same way completion does.
        assertNull(screen.viewModel.conversionProgress.getValue());
        assertEquals(-1, (int) screen.viewModel.conversionStatus.getValue());
    }

    @Test
    public void adContainerShowsTheAdOrGoesAwayOnErrorOrForPro() {
        start(false);
        // Navigating straight to the screen, without converting anything, is enough to load its
        // native ad.
        activity.navController.navigate(R.id.conversionsScreenFragment);
        idle();
        ConversionsScreenFragment screen = (ConversionsScreenFragment) current();
        // A loaded ad adds one view to the frame and hides the spinner.
        assertEquals(1, screen.binding.nativeAdFrame.getChildCount());
        assertEquals(View.VISIBLE, screen.binding.nativeAdFrame.getVisibility());
        assertEquals(View.GONE, screen.binding.adProgressBar.getVisibility());

        // Set before the second navigation, so only that instance's request fails and its whole ad
        // container is gone.
        AdSettings.loadError = new AdError(1001, "No fill");
        activity.navController.navigate(R.id.conversionsScreenFragment);
        idle();
        assertEquals(View.GONE, ((ConversionsScreenFragment) current()).binding.nativeAdMainContainer.getVisibility());

        AdSettings.loadError = null;
        // For a pro activity the container is INVISIBLE rather than GONE, so it still takes up
        // layout space.
        start(true);
        activity.navController.navigate(R.id.conversionsScreenFragment);
        idle();
        assertEquals(View.INVISIBLE, ((ConversionsScreenFragment) current()).binding.nativeAdMainContainer.getVisibility());
    }
}
