/*
 * Shows an attribution screen. onCreateView fills one text view with an intro string, followed by
 * the name, project link and license link of three libraries. onResume sets the action bar title
 * and up arrow and enables the options menu. onOptionsItemSelected turns a press on that up arrow
 * into an activity back press.
 */
package com.torvenex.pdftoimage.pdftojpg.converter.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import kotlin.jvm.internal.Intrinsics;
import androidx.fragment.app.Fragment;

import com.torvenex.pdftoimage.pdftojpg.converter.R;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import app.ui.binding.TextDialogBinding;

public final class LicenseFragment extends Fragment {

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        Intrinsics.checkNotNullParameter(menuItem, "item");
        // android.R.id.home is the id the up arrow reports; the method returns false in every
        // case, even after handling home, so the selection is never reported as consumed.
        if(menuItem.getItemId() == android.R.id.home) {
            this.requireActivity().onBackPressed();
        }

        return false;
    }

    @Override
    public final void onResume() {
        AppCompatActivity appCompatActivity = (AppCompatActivity) this.getActivity();
        // Title, up arrow and super.setHasOptionsMenu(true) are applied only when there is an activity with a
        // support action bar. Otherwise the bar stays as it was.
        if(appCompatActivity != null) {

            ActionBar supportActionBar = appCompatActivity.getSupportActionBar();
            if(supportActionBar != null) {
                String title = this.getString(R.string.license);
                supportActionBar.setTitle(title);
                supportActionBar.setDisplayHomeAsUpEnabled(true);
                // Without setHasOptionsMenu(true), this fragment's onOptionsItemSelected would not
                // be called for the up arrow.
                super.setHasOptionsMenu(true);
            }
        }

        super.onResume();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        TextDialogBinding binding = DataBindingUtil.inflate(inflater,
                R.layout.fragment_license, null, false, null);
        String glideIntro = this.getString(R.string.license_intro);
        Intrinsics.checkNotNullExpressionValue(glideIntro, "getString(R.string.license_intro)");
        String link = this.getString(R.string.link);
        Intrinsics.checkNotNullExpressionValue(link, "getString(R.string.link)");
        String license = this.getString(R.string.license);
        Intrinsics.checkNotNullExpressionValue(license, "getString(R.string.license)");

        // Each library block is a name, a link line and a license line separated by blank lines,
        // with three newlines between blocks; the intro and the labels come from resources, while
        // the library names and addresses are fixed text.
        String text = glideIntro + "\n\nglide \n\n" + link + ": https://github.com/bumptech/glide\n\n" + license + ": https://github.com/bumptech/glide/blob/master/LICENSE\n\n\nAndroidPdfViewer \n\n" + link + ": https://github.com/barteksc/AndroidPdfViewer\n\n" + license + ": https://github.com/barteksc/AndroidPdfViewer/blob/master/LICENSE\n\n\nPhotoView \n\n" + link + ": https://github.com/chrisbanes/PhotoView\n\n" + license + ": https://github.com/chrisbanes/PhotoView/blob/master/LICENSE\n\n\n";
        binding.textView.setText(text);
        View view = binding.getRoot();
        Intrinsics.checkNotNullExpressionValue(view, "binding.root");
        return view;
    }

    public LicenseFragment() {
    }
}
