/*
 * lock guards assignment of analytics, and volatile lets readers see the assigned instance without
 * taking lock.
 */
package analytics;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * The one FirebaseAnalytics instance of the process, set once under lock.
 */
public final class AnalyticsHolder {

    public static final Object lock = new Object();

    public static volatile FirebaseAnalytics analytics;

    private AnalyticsHolder() {
    }
}
