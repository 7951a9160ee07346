/*
 * Listens for native ad events on the conversion progress screen. When an ad loads, it first
 * checks that the fragment is still attached. It then either hides the ad container for users
 * whose preferences mark them as pro, or renders the fragment's nativeAd into nativeAdFrame and
 * hides the loading spinner. On an error the whole ad container is removed from layout, and the
 * remaining callbacks do nothing. All view access goes through the fragment's binding field.
 */
package app.conversion;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;

import kotlin.jvm.internal.Intrinsics;

import app.ui.binding.ProgressFragmentBinding;

import com.torvenex.pdftoimage.pdftojpg.converter.ui.ConversionsScreenFragment;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdView;

public final class ConversionsAdListener implements NativeAdListener {
    @Override
    public void onMediaDownloaded(Ad ad) {
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }

    @Override
    public void onAdLoaded(Ad ad) {
        Intrinsics.checkNotNullParameter(ad, "ad");
        // Any exception from the checks, the rendering or the view updates is caught and ignored,
        // so the ad views stay as they were.
        try {
            // The ad loads asynchronously, so the fragment may be detached by the time this runs.
            // Returning here avoids requireActivity throwing.
            if (fragment.getActivity() == null || !fragment.isAdded()) {
                return;
            }

            Context context = fragment.requireActivity();
            Intrinsics.checkNotNullParameter(context, "context");
            SharedPreferences _sharedPreferences = context.getSharedPreferences("PdfToImageAqua", Context.MODE_PRIVATE);
            Intrinsics.checkNotNullExpressionValue(_sharedPreferences, "context.getSharedPrefere\u2026ME, Context.MODE_PRIVATE)");
            // isPro defaults to false when the key is absent, so the ad is shown unless the flag
            // was stored as true.
            boolean isPro = _sharedPreferences.getBoolean("isPro", false);
            if (isPro) {
                ProgressFragmentBinding _binding = fragment.binding;
                if (_binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // INVISIBLE keeps the container's space in the layout, while onError uses GONE to
                // remove it.
                _binding.nativeAdMainContainer.setVisibility(View.INVISIBLE);
                return;
            }
            Context context2 = fragment.requireActivity();
            // This renders the ad object stored on the fragment, not the ad passed to this
            // callback.
            View adView = NativeAdView.render(context2, fragment.nativeAd);
            ProgressFragmentBinding _binding2 = fragment.binding;
            if (_binding2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            _binding2.adProgressBar.setVisibility(View.GONE);
            ProgressFragmentBinding _binding3 = fragment.binding;
            if (_binding3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }

            _binding3.nativeAdFrame.setVisibility(View.VISIBLE);
            ProgressFragmentBinding _binding4 = fragment.binding;
            if (_binding4 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }

            // Clearing the frame first means a repeated onAdLoaded replaces the earlier ad view
            // instead of stacking a second one.
            _binding4.nativeAdFrame.removeAllViews();
            ProgressFragmentBinding _binding5 = fragment.binding;
            if (_binding5 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            // The ad view gets full width and a fixed height of 800 pixels.
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 800);
            _binding5.nativeAdFrame.addView(adView, layoutParams);
            ProgressFragmentBinding _binding6 = fragment.binding;
            if (_binding6 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            _binding6.nativeAdFrame.setVisibility(View.VISIBLE);
        } catch (Exception e) {
        }
    }

    @Override
    public void onError(Ad ad, AdError error) {
        ProgressFragmentBinding _binding = fragment.binding;
        if (_binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // GONE removes the container from layout, so the rest of the screen closes up around the
        // missing ad.
        _binding.nativeAdMainContainer.setVisibility(View.GONE);
    }

    @Override
    public void onAdClicked(Ad ad) {
        return;
    }

    public ConversionsAdListener(ConversionsScreenFragment fragment) {
        this.fragment = fragment;
    }

    public final ConversionsScreenFragment fragment;
}
