package com.torvenex.pdftoimage.pdftojpg.converter.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.torvenex.pdftoimage.pdftojpg.converter.MainActivity;
import com.torvenex.pdftoimage.pdftojpg.converter.R;
import com.torvenex.pdftoimage.pdftojpg.converter.ui.pageselectionscreen.PageSelectionFragment;
import com.torvenex.pdftoimage.pdftojpg.converter.ui.pageselectionscreen.PageSelectionFragmentTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainFragmentTest {

    @Test
    public void selectPdfAsksForStorageThenPicksAPdfAndOpensItsPages() throws Exception {
        MainActivity activity = PageSelectionFragmentTest.start();
        ShadowActivity shadow = shadowOf(activity);
        activity.findViewById(R.id.select_pdf).performClick();
        ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
        assertEquals(987, request.requestCode & 0xffff);
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, request.requestedPermissions[0]);
        shadow.getNextStartedActivityForResult(); // the permission prompt; no picker yet
        assertNull(shadow.peekNextStartedActivityForResult());

        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[] {PackageManager.PERMISSION_GRANTED});
        Intent picker = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.getAction());
        assertEquals("application/pdf", picker.getType());

        shadow.receiveResult(picker, Activity.RESULT_OK, new Intent());
        assertEquals("problem in reading file", ShadowToast.getTextOfLatestToast());
        assertEquals(R.id.mainFragment, activity.navController.getCurrentDestination().getId());

        // Once granted, Select PDF goes straight to the picker.
        activity.findViewById(R.id.select_pdf).performClick();
        picker = shadow.getNextStartedActivityForResult().intent;
        String uri = Uri.fromFile(PageSelectionFragmentTest.pdf("picked.pdf", 2, null)).toString();
        shadow.receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.parse(uri)));
        PageSelectionFragmentTest.idle();
        PageSelectionFragment pages = (PageSelectionFragment) PageSelectionFragmentTest.shown(activity);
        assertEquals(uri, pages.uri);
        assertEquals("2/2 Selected", pages.binding.countCheckBox.getText().toString());
    }
}
