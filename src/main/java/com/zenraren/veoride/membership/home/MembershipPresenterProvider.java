package com.zenraren.veoride.membership.home;

public abstract class MembershipPresenterProvider implements ti.c_2 {

    public static MembershipPresenter providePresenter(MembershipModule module, MembershipView view) {
        return (MembershipPresenter) ti.e_2.c(
                (module).createPresenter(view), "Cannot return null from a non-@Nullable @Provides method");
    }
}
