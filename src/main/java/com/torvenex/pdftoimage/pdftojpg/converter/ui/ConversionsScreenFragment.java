/*
 * Shows the progress of a running conversion. It reads a ConversionViewModel scoped to the host
 * activity, observes that model's progress, status and result LiveData, and wires the button that
 * opens saved output. While the fragment is alive, back presses are caught and turned into a
 * confirmation dialog. Unless the shared preferences flag isPro is true, a native ad is requested
 * when the view is created and destroyed with the view; otherwise the ad container is hidden.
 */
package com.torvenex.pdftoimage.pdftojpg.converter.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.OnBackPressedCallback;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import kotlin.jvm.internal.Intrinsics;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.torvenex.pdftoimage.pdftojpg.converter.R;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdBase;

import app.ui.binding.ProgressFragmentBinding;

import app.conversion.ConfirmDialogListener;
import app.conversion.ConversionViewModel;
import app.conversion.ConversionsAdListener;
import app.conversion.ConversionsObserver;
import app.conversion.NavigateToSavedListener;

public final class ConversionsScreenFragment extends Fragment {

    public ProgressFragmentBinding binding;

    public OnBackPressedCallback backCallback;

    /**
     * Assigned only for non-pro users, so onDestroyView checks it for null before destroying it.
     */
    public NativeAd nativeAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The callback is created enabled, so every back press reaches this handler instead of
        // leaving the screen; "Stay Here" has a null listener, which just dismisses the dialog.
        backCallback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {

                new AlertDialog.Builder(ConversionsScreenFragment.this.requireActivity())
                        .setTitle("Cancel conversion?")
                        .setMessage("Conversion process will be cancelled. Data might get lost.")
                        .setPositiveButton("Cancel Anyway", new ConfirmDialogListener(ConversionsScreenFragment.this))
                        .setNegativeButton("Stay Here", null)
                        .show();
            }
        };

        // With the fragment as lifecycle owner, the dispatcher enables the callback only while the
        // fragment is started and removes it when the fragment is destroyed.
        requireActivity().getOnBackPressedDispatcher().addCallback(this, backCallback);
    }

    public ConversionViewModel viewModel;

    @Override
    public final View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        binding = DataBindingUtil.inflate(inflater,
                R.layout.fragment_conversions_screen, null, false, null);
        // Scoping to the activity returns the same ConversionViewModel instance that other
        // fragments of that activity get, so conversion state reaches this screen through it.
        ViewModelProvider viewModelProvider = new ViewModelProvider(requireActivity());
        this.viewModel = viewModelProvider.get(ConversionViewModel.class);
        Intrinsics.checkNotNullExpressionValue(this.viewModel, "ViewModelProvider(requir\u2026ainViewModel::class.java)");
        ConversionViewModel viewModel = this.viewModel;
        if(viewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
        }
        // Each observer is bound to the view lifecycle, so it stops when the view is destroyed and
        // is added again on the next onCreateView; the index is 0 for progress, 1 for status and 2
        // for result.
        viewModel.conversionProgress.observe(this.getViewLifecycleOwner(), new ConversionsObserver(this, 0));
        viewModel = this.viewModel;
        if(viewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
        }
        viewModel.conversionStatus.observe(this.getViewLifecycleOwner(), new ConversionsObserver(this, 1));

        viewModel = this.viewModel;
        if(viewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
        }
        viewModel.conversionResult.observe(this.getViewLifecycleOwner(), new ConversionsObserver(this, 2));

        binding.showImagesButton.setOnClickListener(NavigateToSavedListener.INSTANCE);

        Context context = this.requireActivity();
        Intrinsics.checkNotNullParameter(context, "context");
        SharedPreferences sharedPreferences = context.getSharedPreferences("PdfToImageAqua", 0);
        Intrinsics.checkNotNullExpressionValue(sharedPreferences, "context.getSharedPrefere\u2026ME, Context.MODE_PRIVATE)");
        // The flag defaults to false, so a missing preference counts as non-pro and an ad is
        // requested.
        if(!sharedPreferences.getBoolean("isPro", false)) {
            nativeAd = new NativeAd(this.requireActivity(), this.getString(R.string.fb_native_big));
            NativeAd nativeAd = this.nativeAd;
            ConversionsAdListener adListener = new ConversionsAdListener(this);

            // Each builder step runs only if the previous one returned non-null; if
            // buildLoadAdConfig yields null, loadAd gets a null config with neither the listener
            // nor the cache flag applied.
            NativeAdBase.NativeAdLoadConfigBuilder configBuilder = nativeAd.buildLoadAdConfig();
            if(configBuilder!=null) {
                configBuilder = configBuilder.withAdListener(adListener);
            }
            if(configBuilder!=null) {
                configBuilder = configBuilder.withMediaCacheFlag(NativeAdBase.MediaCacheFlag.ALL);
            }
            NativeAdBase.NativeLoadAdConfig config = null;
            if(configBuilder!=null) {
                config = configBuilder.build();
            }
            nativeAd.loadAd(config);
        }
        else{
            // INVISIBLE hides the container but keeps its layout space, unlike GONE.
            binding.nativeAdMainContainer.setVisibility(View.INVISIBLE);
        }
        ViewDataBinding binding = this.binding;
        if(binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }
        View view = binding.getRoot();
        Intrinsics.checkNotNullExpressionValue(view, "binding.root");
        return view;
    }

    @Override
    public void onDestroyView() {
        // The ad is released here, together with the view it was loaded for, before the superclass
        // tears the view down.
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        super.onDestroyView();
    }

    @Override
    public final void onLowMemory() {
        super.onLowMemory();
    }

}
