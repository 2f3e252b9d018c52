/*
 * Creates a fresh presenter per call, tied to the view passed in.
 */
package managemembership;

/** Builds the presenter of the manage-pass screen for a given view. */
public class ManageMembershipModule {
    ManageMembershipPresenter createPresenter(ManageMembershipView view) {
        return new ManageMembershipPresenter(view);
    }
}
