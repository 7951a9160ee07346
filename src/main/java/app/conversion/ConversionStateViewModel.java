package app.conversion;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

/**
 * View model holding the converting state.
 */
public final class ConversionStateViewModel extends ViewModel {

    public MutableLiveData<Boolean> isConverting;

    public ConversionStateViewModel() {
        // Starts as null, not false, until a converting state is set.
        this.isConverting = new MutableLiveData<>(null);
    }

}
