/*
 * Each presenter action answers through one success and one error method; fetching has only
 * showCurrentMembership and onFetchError.
 */
package managemembership;

import com.zenraren.veoride.membership.models.CurrentMembershipData;

/** Callbacks of ManageMembershipPresenter to the manage-pass screen. */
public interface ManageMembershipView {
    void showCurrentMembership(CurrentMembershipData membershipData);

    void onFetchError();

    void onUpdateError();

    void onCancelError();

    void onRenewError();

    void onRenewSuccess();

    void onCancelSuccess();

    void onUpdateSuccess();
}
