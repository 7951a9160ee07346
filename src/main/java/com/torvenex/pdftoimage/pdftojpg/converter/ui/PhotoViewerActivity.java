/*
 * Shows one image file full screen. The path arrives as the intent extra extraPath, and Glide
 * loads it into the image view. The enter transition is postponed until that load succeeds or
 * fails. The action bar is hidden, and the share and delete buttons are wired to
 * ActivityClickListener with indices 0 and 1. A coroutine scope on the IO dispatcher is created
 * with the activity and cancelled in onDestroy.
 */
package com.torvenex.pdftoimage.pdftojpg.converter.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import kotlin.jvm.internal.Intrinsics;

import com.torvenex.pdftoimage.pdftojpg.converter.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DataSource;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import java.util.Objects;

import com.bumptech.glide.load.engine.GlideException;

import com.bumptech.glide.request.RequestListener;

import com.bumptech.glide.request.target.Target;

import kotlinx.coroutines.CoroutineScope;

import kotlinx.coroutines.Dispatchers;

import util.CoroutineUtils;

import app.ui.binding.PhotoViewerBinding;
import app.conversion.ActivityClickListener;

public final class PhotoViewerActivity extends AppCompatActivity {

    public PhotoViewerBinding binding;

    /**
     * The scope is built in the constructor, so it exists before onCreate and is cancelled in
     * onDestroy.
     */
    public final CoroutineScope coroutineScope;

    /**
     * Null when the extra is missing, which makes onCreate show an error toast and finish.
     */
    public String filePath;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActionBar supportActionBar = this.getSupportActionBar();
        if(supportActionBar != null) {
            supportActionBar.hide();
        }

        // The enter transition is held here and resumed in onResourceReady or onLoadFailed below.
        super.postponeEnterTransition();
        // The bar was hidden above, but these calls still configure it: up arrow enabled and title
        // cleared to null.
        supportActionBar = this.getSupportActionBar();
        if(supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
        }

        supportActionBar = this.getSupportActionBar();
        if(supportActionBar != null) {
            String title = null;
            supportActionBar.setTitle(title);
        }

        PhotoViewerBinding viewBinding = DataBindingUtil.setContentView(this, R.layout.activity_photo_viewer);
        Intrinsics.checkNotNullExpressionValue(viewBinding, "setContentView(this, R.l\u2026ut.activity_photo_viewer)");
        this.binding = viewBinding;
        this.filePath = this.getIntent().getStringExtra("extraPath");

        // A second read of the same extra that defaults to an empty string, so setTransitionName
        // never receives null.
        String imgViewName = this.getIntent().getStringExtra("extraPath");
        if(imgViewName == null) {
            imgViewName = "";
        }

        if(this.filePath == null) {
            Toast.makeText(this, "Something went wrong !", Toast.LENGTH_SHORT).show();
            // finish() does not return from onCreate, so the button wiring after this branch still
            // runs on the finishing activity.
            this.finish();
        } else {
            PhotoViewerBinding binding = this.binding;
            if(binding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
            }

            binding.imageView.setVisibility(View.VISIBLE);
            binding = this.binding;
            if(binding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
            }

            binding.imageView.setTransitionName(imgViewName);
            // Glide.with(this) ties the request to this activity's lifecycle, so the load is
            // cleared when the activity is destroyed.
            RequestManager requestManager = Glide.with(this);
            String modelCopy = this.filePath;
            Objects.requireNonNull(requestManager);
            RequestBuilder requestBuilderTemp = requestManager.asDrawable().load(modelCopy);
            RequestListener requestListener = new RequestListener() {
                @Override
                public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                    // Returning false lets Glide go on and set the loaded drawable on the image
                    // view itself.
                    PhotoViewerActivity.this.startPostponedEnterTransition();
                    return false;
                }
                @Override
                public boolean onLoadFailed(GlideException exception, Object model, Target target, boolean isFirstResource) {
                    // The transition is resumed on failure too, or the activity would never show.
                    // Returning false leaves failure handling to Glide's default behavior on the
                    // target.
                    PhotoViewerActivity.this.startPostponedEnterTransition();
                    return false;
                }
            };
            requestBuilderTemp = requestBuilderTemp.listener(requestListener);
            PhotoViewerBinding binding1 = this.binding;
            if(binding1 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
            }
            requestBuilderTemp.into(binding1.imageView);
        }

        binding = this.binding;
        if(binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }

        binding.shareButton.setOnClickListener(new ActivityClickListener(this,0));
        binding = this.binding;
        if(binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }

        binding.deleteButton.setOnClickListener(new ActivityClickListener(this,1));

    }

    @Override
    public final void onDestroy() {
        // Cancelling here stops work started on the scope once the activity is gone.
        CoroutineUtils.cancelScope(this.coroutineScope, null, 1);
        super.onDestroy();
    }

    public PhotoViewerActivity() {
        this.coroutineScope = CoroutineUtils.createScope(Dispatchers.getIO());
    }
}
