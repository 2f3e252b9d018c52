// Stand-in for the unavailable Microblink SDK (no registry serves it): only the members that the
// in-tree SDK classes and the app call. The recognition engine is not here, and no licence is ever accepted.
package interpolators;

import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

/** The overlay's easing curve: it starts fast and settles slowly (AndroidX's interpolator). */
public class EaseInterpolator extends FastOutSlowInInterpolator {
}
