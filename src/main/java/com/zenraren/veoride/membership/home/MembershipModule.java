/*
 * Builds a new MembershipPresenter around the given view on each call.
 */
package com.zenraren.veoride.membership.home;

public class MembershipModule {
    MembershipPresenter createPresenter(MembershipView view) {
        return new MembershipPresenter(view);
    }
}
