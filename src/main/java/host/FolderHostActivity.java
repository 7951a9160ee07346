package host;

/**
 * An activity that may show an interstitial ad before a saved folder is opened.
 */
public interface FolderHostActivity {

    /**
     * Shows the interstitial when one is loaded and returns true, so the caller waits for it to be
     * dismissed; returns false when nothing was shown.
     */
    boolean showInterstitialIfReady();
}
