/*
 * Exercises PhotoViewerActivity, which receives the image path in the "extraPath" extra. Each test
 * runs against a real PNG written under external storage by support.TestFiles.image. The tests
 * cover showing the image with the action bar hidden, sharing it as a content URI, deleting it and
 * finishing, a path whose file does not exist, and a null path. Checks that depend on work
 * finishing after setup or a click wait with TestFiles.until rather than asserting at once.
 */
package com.torvenex.pdftoimage.pdftojpg.converter.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static support.TestFiles.image;
import static support.TestFiles.until;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;


import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class PhotoViewerActivityTest {

    private File file;

    @Before
    public void makeImage() throws Exception {
        // Uses the same PdfToImage/doc folder and file name that SavedSubFolderFragmentTest lists.
        file = image(new File(Environment.getExternalStorageDirectory(), "PdfToImage/doc"), "doc_1.png", 1000L);
    }

    /**
     * setup() runs create, start and resume before returning; a null path puts a null extra into
     * the intent.
     */
    private PhotoViewerActivity open(String path) {
        Intent intent = new Intent().putExtra("extraPath", path);
        return Robolectric.buildActivity(PhotoViewerActivity.class, intent).setup().get();
    }

    @Test
    public void showsTheImageWithTheActionBarHidden() throws Exception {
        PhotoViewerActivity activity = open(file.getPath());
        assertFalse(activity.getSupportActionBar().isShowing());
        assertEquals(View.VISIBLE, activity.binding.imageView.getVisibility());
        until(() -> activity.binding.imageView.getDrawable() != null);
    }

    @Test
    public void firstActionSharesTheImageThroughTheFileProvider() throws Exception {
        PhotoViewerActivity activity = open(file.getPath());
        activity.binding.shareButton.performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // The stream must be a content URI, not the file path, and reading it through the content
        // resolver must give back the file's exact bytes, which shows the provider maps the URI to
        // this file.
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        try (InputStream in = activity.getContentResolver().openInputStream(uri)) {
            assertArrayEquals(Files.readAllBytes(file.toPath()), in.readAllBytes());
        }
    }

    @Test
    public void secondActionDeletesTheImageAndCloses() throws Exception {
        PhotoViewerActivity activity = open(file.getPath());
        activity.binding.deleteButton.performClick();
        // The file is checked only after the activity is finishing, because deletion completes
        // after the click returns.
        until(activity::isFinishing);
        assertFalse(file.exists());
    }

    @Test
    public void unloadableImageStillStartsTheEnterTransition() throws Exception {
        // gone.png never exists. The framework's private transition state is read by reflection,
        // and the test waits until the enter transition is no longer postponed, so a failed load
        // must still release it.
        PhotoViewerActivity activity = open(new File(file.getParentFile(), "gone.png").getPath());
        Object transition = ReflectionHelpers.getField(activity, "mActivityTransitionState");
        until(() -> !ReflectionHelpers.<Boolean>getField(transition, "mIsEnterPostponed"));
    }

    @Test
    public void missingPathIsToldAndCloses() {
        // The toast and finish already happen during setup, so this test needs no waiting.
        PhotoViewerActivity activity = open(null);
        assertEquals("Something went wrong !", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }
}
