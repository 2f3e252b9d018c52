// Stand-in for the unavailable Microblink SDK (no registry serves it): only the members that the
// in-tree SDK classes and the app call. The recognition engine is not here, and no licence is ever accepted.
package animators;

import android.animation.AnimatorListenerAdapter;

/** An animator listener whose callers override only the callbacks they need. */
public abstract class SimpleAnimatorListener extends AnimatorListenerAdapter {
}
