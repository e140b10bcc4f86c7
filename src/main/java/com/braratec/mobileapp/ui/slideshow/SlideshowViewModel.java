/*
 * Holds a fixed string in LiveData, set once in the constructor, and exposes it read-only through
 * getText for the slideshow fragment to observe.
 */
package com.braratec.mobileapp.ui.slideshow;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class SlideshowViewModel extends ViewModel {

    private final MutableLiveData<String> mText;

    public SlideshowViewModel() {
        mText = new MutableLiveData<>();
        mText.setValue("This is slideshow fragment");


    }

    public LiveData<String> getText() {
        return mText;
    }
}
