package com.zenraren.veoride.membership.home;

/**
 * Sets the package-private presenter field from outside the activity.
 */
public abstract class MembershipActivityInjector {

    // Assigns the presenter to the activity's field.
    public static void injectPresenter(
            MembershipActivity membershipActivity, MembershipPresenter presenter) {
        membershipActivity.presenter = presenter;
    }

}
