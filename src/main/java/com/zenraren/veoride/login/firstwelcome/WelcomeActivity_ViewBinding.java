/*
 * Binds the one animation view from the welcome layout into the activity's splashImageView field,
 * and clears it again on unbind.
 */
package com.zenraren.veoride.login.firstwelcome;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.zenraren.veoride.R;

public class WelcomeActivity_ViewBinding implements Unbinder {
  private WelcomeActivity target;

  @UiThread
  public WelcomeActivity_ViewBinding(WelcomeActivity target, View source) {
    this.target = target;

    // Throws if the layout lacks this id or the view found is not a LottieAnimationView.
    target.splashImageView = Utils.findRequiredViewAsType(source, R.id.splash_background_imageview, "field 'splashImageView'", LottieAnimationView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WelcomeActivity target = this.target;
    // Unbinding works once: a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.splashImageView = null;
  }
}
