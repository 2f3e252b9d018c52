/*
 * Callbacks through which MembershipPresenter reports a loaded membership list or a failed load.
 */
package com.zenraren.veoride.membership.home;

import com.zenraren.veoride.membership.models.AvailableMembershipData;

import java.util.List;

public interface MembershipView {
    void onMembershipsLoaded(List<AvailableMembershipData> membershipData);

    void onLoadError();
}
