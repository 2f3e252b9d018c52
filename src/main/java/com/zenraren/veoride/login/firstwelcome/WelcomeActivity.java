/*
 * Plays the Lottie splash once and, when it ends, chooses the next screen by whether a token is
 * stored, then closes itself.
 */
package com.zenraren.veoride.login.firstwelcome;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;
import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.zenraren.veoride.R;
import com.zenraren.veoride.base.BaseActivity;
import com.zenraren.veoride.login.registration.TestVerificationActivity;
import com.zenraren.veoride.maps.ui.MapsActivity;

/**
 * The launcher: plays the splash, then opens the map for a stored token, else the sign-up.
 */
public class WelcomeActivity extends BaseActivity {
    @BindView(R.id.splash_background_imageview)
    LottieAnimationView splashImageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        // Binds the annotated view, so it has to follow setContentView.
        ButterKnife.bind(this);
        // Registered before playAnimation, so the end of the first run is not missed.
        splashImageView.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                route();
            }
        });
        splashImageView.playAnimation();
    }

    private void route() {
        Class<?> next = getToken() == null ? TestVerificationActivity.class : MapsActivity.class;
        startActivity(new Intent(this, next));
        // Finishing keeps the splash out of the back stack, so back from the next screen does not
        // return to it.
        finish();
    }
}
