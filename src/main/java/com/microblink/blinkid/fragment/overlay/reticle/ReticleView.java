/*
 * An image view that switches among three drawables given through setDrawables, which must run
 * before setTints or setType. Going to success shrinks the view to scale 0 over 200 ms, swaps the
 * drawable, then grows it back over 400 ms. Going to default or error swaps the drawable through
 * zero-duration alpha animations. HIDDEN only sets alpha to 0 and keeps the drawable. A later
 * request for that same drawable takes the no-swap branch, which restores alpha to 1.
 */
package com.microblink.blinkid.fragment.overlay.reticle;

import android.animation.Animator;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

/**
 * View that represent reticle with dynamic states
 */
public class ReticleView extends AppCompatImageView {

    private Drawable defaultDrawable;
    private Drawable successDrawable;
    private Drawable errorDrawable;

    public ReticleView(@NonNull Context context) {
        this(context, null, 0);
    }

    public ReticleView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ReticleView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void animateTo(final Drawable target) {
        // Stops any running transition first, so two transitions never animate the same properties
        // at once.
        animate().cancel();
        // Compares drawables by reference.
        if (target != getDrawable()) {
            if (target == successDrawable) {
                animate().scaleX(0f)
                        .scaleY(0f)
                        .setDuration(200)
                        .setListener(new animators.SimpleAnimatorListener() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                // The drawable is swapped while the view is at scale 0, so the
                                // change isn't visible.
                                ReticleView.this.setImageDrawable(target);
                                // Alpha 1 also undoes an earlier HIDDEN. The listener is cleared
                                // because a ViewPropertyAnimator keeps its listener for later
                                // animations on the same view.
                                ReticleView.this.animate().alpha(1f)
                                        .scaleX(1f)
                                        .scaleY(1f)
                                        .setDuration(400)
                                        .setListener(null)
                                        .start();
                            }
                        })
                        .start();
            } else {
                // Zero-duration animations make the swap effectively immediate, with the drawable
                // replaced in the end callback.
                animate().alpha(0f)
                        .setDuration(0)
                        .setListener(new animators.SimpleAnimatorListener() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                ReticleView.this.setImageDrawable(target);
                                ReticleView.this.animate().alpha(1f)
                                        .setDuration(0)
                                        .setListener(null)
                                        .start();
                            }
                        })
                        .start();
            }
        } else {
            // The drawable is already shown, so only alpha is restored, for example after HIDDEN.
            animate().alpha(1f).setDuration(0).start();
        }
    }

    /**
     * Sets the color tints for both default and error state of the reticle.
     *
     * @param colorDefault tint for default reticle state
     * @param colorError   tint for error reticle state
     */
    public void setTints(int colorDefault, int colorError) {
        // MULTIPLY tints only the default and error drawables. The success drawable keeps its own
        // colors.
        defaultDrawable.setColorFilter(colorDefault, PorterDuff.Mode.MULTIPLY);
        errorDrawable.setColorFilter(colorError, PorterDuff.Mode.MULTIPLY);
    }

    /**
     * Sets the Drawables to use as default, success and error state of the reticle.
     *
     * @param defaultDrawable default reticle drawable
     * @param successDrawable success reticle drawable
     * @param errorDrawable   error reticle drawable
     */
    public void setDrawables(Drawable defaultDrawable, Drawable successDrawable, Drawable errorDrawable) {
        this.defaultDrawable = defaultDrawable;
        this.successDrawable = successDrawable;
        this.errorDrawable = errorDrawable;
        // The default drawable is shown immediately, with no animation.
        setImageDrawable(this.defaultDrawable);
    }

    /**
     * Sets the state type of the Reticle.
     *
     * @param type reticle drawable state two switch to
     */
    public void setType(@NonNull Type type) {
        switch (type) {
            case DEFAULT:
                animateTo(defaultDrawable);
                break;
            case HIDDEN:
                // Cancels any running transition, then hides the view without changing its
                // drawable.
                animate().cancel();
                animate().alpha(0f).setDuration(0).start();
                break;
            case SUCCESS:
                animateTo(successDrawable);
                break;
            case ERROR:
                animateTo(errorDrawable);
                break;
            default:
                break;
        }
    }

    /**
     * Reticle state type enumerator.
     */
    public enum Type {
        HIDDEN,
        DEFAULT,
        SUCCESS,
        ERROR,
    }
}
