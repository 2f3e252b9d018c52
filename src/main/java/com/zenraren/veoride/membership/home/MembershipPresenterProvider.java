/*
 * Wraps MembershipModule.createPresenter and throws NullPointerException with the given message if
 * it returns null; otherwise the presenter is returned unchanged.
 */
package com.zenraren.veoride.membership.home;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class MembershipPresenterProvider implements Factory<MembershipPresenter> {

    public static MembershipPresenter providePresenter(MembershipModule module, MembershipView view) {
        return Preconditions.checkNotNull(
                (module).createPresenter(view), "Cannot return null from a non-@Nullable @Provides method");
    }
}
