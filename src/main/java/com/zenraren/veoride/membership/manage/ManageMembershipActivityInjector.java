/*
 * The assignment reaches the package-private field from outside the class; it has to happen before
 * onStart, which calls presenter.fetchCurrentMembership.
 */
package com.zenraren.veoride.membership.manage;

import managemembership.ManageMembershipPresenter;

public abstract class ManageMembershipActivityInjector {

    // Assigns the presenter to the activity's field.
    public static void injectPresenter(
            ManageMembershipActivity manageMembershipActivity, ManageMembershipPresenter presenter) {
        manageMembershipActivity.presenter = presenter;
    }
}
