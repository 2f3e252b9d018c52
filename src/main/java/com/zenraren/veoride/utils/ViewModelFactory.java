/*
 * Singleton factory that can build only TestVerificationViewModel, using its no-argument
 * constructor.
 */
package com.zenraren.veoride.utils;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.zenraren.veoride.login.registration.TestVerificationViewModel;

public class ViewModelFactory extends ViewModelProvider.NewInstanceFactory {

    private static volatile ViewModelFactory instance;

    private ViewModelFactory() {
    }

    public static ViewModelFactory getInstance(Application application) {
        if (instance == null) {
            synchronized (ViewModelFactory.class) {
                if (instance == null) {
                    instance = new ViewModelFactory();
                }
            }
        }
        return instance;
    }

    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // isAssignableFrom matches TestVerificationViewModel or any of its supertypes, so asking
        // for ViewModel.class also yields one, through an unchecked cast. Any other class throws
        // IllegalArgumentException.
        if (modelClass.isAssignableFrom(TestVerificationViewModel.class)) {
            return (T) new TestVerificationViewModel();
        }
        throw new IllegalArgumentException("Unknown ViewModel class: " + modelClass.getName());
    }
}
