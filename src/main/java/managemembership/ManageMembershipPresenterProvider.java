/*
 * Dagger-style provider: the static method asks the module for a presenter and throws
 * NullPointerException with that message if it returned null.
 */
package managemembership;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class ManageMembershipPresenterProvider implements Factory<ManageMembershipPresenter> {

    public static ManageMembershipPresenter providePresenter(ManageMembershipModule module, ManageMembershipView view) {
        return Preconditions.checkNotNull(
                module.createPresenter(view), "Cannot return null from a non-@Nullable @Provides method");
    }
}
