/*
 * SavedFragment fetches this at activity scope, so it outlives that fragment's views. Only a TRUE
 * value of adDismissed triggers navigation there.
 */
package app.conversion;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

/**
 * View model telling when the interstitial ad has been dismissed.
 */
public final class InterstitialViewModel extends ViewModel {

    public MutableLiveData<Boolean> adDismissed;

    public InterstitialViewModel() {
        // Starts as null, not false, until the ad is dismissed.
        this.adDismissed = new MutableLiveData<>(null);
    }

}
