/*
 * Observes the Boolean pro state and updates the UI of either MainActivity (kind 0) or
 * MainFragment (kind 1). For the activity, true hides the ad layout and releases the interstitial
 * and native banner ads, while false or null changes nothing. For the fragment, every value
 * updates the app-state text and the remove-ads container. Null hides the container and shows
 * empty text, true hides it and shows the pro label, and false shows it with the free label.
 */
package billing;

import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import app.ui.binding.ActivityMainBinding;
import app.ui.binding.MainFragmentBinding;

import com.torvenex.pdftoimage.pdftojpg.converter.MainActivity;
import com.torvenex.pdftoimage.pdftojpg.converter.R;
import com.torvenex.pdftoimage.pdftojpg.converter.ui.MainFragment;
import com.facebook.ads.NativeAdBase;
import kotlin.jvm.internal.Intrinsics;

public final class ProStateObserver implements Observer {

    /**
     * Fixed by the constructor that was used; it decides whether target is cast to MainActivity or
     * to MainFragment.
     */
    public final int kind;
    public final Object target;

    @Override
    public final void onChanged(Object obj) {
        switch (kind) {
            case 0:
            {
                MainActivity activity = (MainActivity) target;
                Boolean bool = (Boolean) obj;
                int flags = MainActivity.DEFAULT_FLAGS;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // Null and false both skip the cleanup, so ads already on screen stay until a true
                // value arrives.
                if (bool != null && bool.booleanValue()) {
                    ActivityMainBinding activityMainBinding = activity.binding;
                    if (activityMainBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    activityMainBinding.adLayout.setVisibility(View.GONE);
                    activity.interstitialAd = null;
                    // The native banner is destroyed before its reference is cleared, so its SDK
                    // resources are released rather than only dropped.
                    NativeAdBase nativeAdBase = activity.nativeBannerAd;
                    if (nativeAdBase != null) {
                        nativeAdBase.destroy();
                    }
                    activity.nativeBannerAd = null;
                }
                return;
            }
            default:
            {
                MainFragment fragment = (MainFragment) target;
                Boolean it = (Boolean) obj;
                int noFlags = MainFragment.NO_FLAGS;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                MainFragmentBinding mainFragmentBinding = fragment.binding;
                if (mainFragmentBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                TextView textView = mainFragmentBinding.appStateText;
                String text;
                // A null value shows no label and hides the upgrade container, which is the same
                // visibility as the pro case.
                if (it == null) {
                    mainFragmentBinding.removeAdsContainer.setVisibility(View.GONE);
                    text = "";
                } else if (it.booleanValue()) {
                    MainFragmentBinding mainFragmentBinding2 = fragment.binding;
                    if (mainFragmentBinding2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    mainFragmentBinding2.removeAdsContainer.setVisibility(View.GONE);
                    text = fragment.getString(R.string.pro_version);
                } else {
                    MainFragmentBinding mainFragmentBinding3 = fragment.binding;
                    if (mainFragmentBinding3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    // Only false reveals the remove-ads container, so only free users see the
                    // upgrade offer.
                    mainFragmentBinding3.removeAdsContainer.setVisibility(View.VISIBLE);
                    text = fragment.getString(R.string.free_version);
                }
                textView.setText(text);
                return;
            }
        }
    }

    public ProStateObserver(MainActivity activity) {
        kind = 0;
        this.target = activity;
    }

    public ProStateObserver(MainFragment fragment) {
        kind = 1;
        this.target = fragment;
    }
}
