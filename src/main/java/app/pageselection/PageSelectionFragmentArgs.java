/*
 * Holds the one required "uri" argument of the page selection screen and reads it from a fragment
 * argument Bundle through Factory.create. Two instances are equal when their uri strings are
 * equal.
 */
package app.pageselection;

import android.os.Bundle;

import kotlin.jvm.internal.Intrinsics;

public final class PageSelectionFragmentArgs {
    public final String uri;

    public PageSelectionFragmentArgs(String uri) {
        this.uri = uri;
    }

    public static final PageSelectionFragmentArgs fromBundle(Bundle bundle) {
        return Factory.create(bundle);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PageSelectionFragmentArgs)) {
            return false;
        }
        return Intrinsics.areEqual(this.uri, ((PageSelectionFragmentArgs) obj).uri);
    }

    @Override
    public int hashCode() {
        // This matches equals, which compares only uri. An instance built by the factory never has
        // a null uri.
        return this.uri.hashCode();
    }

    @Override
    public String toString() {
        return new StringBuilder("PageSelectionFragmentArgs(uri=").append(this.uri).append(')').toString();
    }

    public static final class Factory {
        public static final PageSelectionFragmentArgs create(Bundle bundle) {
            Intrinsics.checkNotNullParameter(bundle, "bundle");
            // The class loader is set on the bundle before any value is read from it.
            bundle.setClassLoader(PageSelectionFragmentArgs.class.getClassLoader());
            // A missing key and a key holding null each fail with their own message, so create
            // returns only when "uri" holds a non-null string.
            if (!bundle.containsKey("uri")) {
                throw new IllegalArgumentException("Required argument \"uri\" is missing and does not have an android:defaultValue");
            } else if (bundle.getString("uri") != null) {
                return new PageSelectionFragmentArgs(bundle.getString("uri"));
            } else {
                throw new IllegalArgumentException("Argument \"uri\" is marked as non-null but was passed a null value.");
            }
        }
    }
}
