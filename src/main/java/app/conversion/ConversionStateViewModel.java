package app.conversion;

import androidx.lifecycle.b0_2;
import androidx.lifecycle.t_2;

/**
 * View model holding the converting state.
 */
public final class ConversionStateViewModel extends b0_2 {

    public t_2<Boolean> isConverting;

    public ConversionStateViewModel() {
        // Starts as null, not false, until a converting state is set.
        this.isConverting = new t_2<>(null);
    }

}
