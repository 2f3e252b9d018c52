/*
 * Hosts the passes screen in R.id.content. onStart puts a MembershipListFragment there when the
 * container is empty. A selection from that list replaces it with a MembershipDetailsFragment
 * pushed on the back stack, which the header back button pops before it finishes the activity. A
 * receiver that is not exported, kept from onCreate to onDestroy, hears the cancel-success
 * broadcast and asks the presenter for a new request; both outcomes of that request only hide the
 * progress bar. While resumed, a ConnectionLiveData shows or hides the lost-connection popup.
 */
package com.zenraren.veoride.membership.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.zenraren.veoride.R;
import com.zenraren.veoride.base.BaseActivity;
import com.zenraren.veoride.membership.models.AvailableMembershipData;
import com.zenraren.veoride.utils.ConnectionLiveData;

import java.util.List;

import membership.ui.MembershipDetailsFragment;
import membership.ui.MembershipListFragment;

public class MembershipActivity extends BaseActivity implements MembershipView, MembershipListFragment.MembershipSelectListener {

    TextView headerTextView;

    RecyclerView membershipRecyclerView;

    ProgressBar progressBar;

    /**
     * Created and registered in onCreate and unregistered in onDestroy, so it also receives while
     * the activity is stopped behind another screen.
     */
    private MembershipReceiver membershipReceiver;

    /**
     * Not set in this class; MembershipActivityInjector.injectPresenter must assign it before the
     * receiver fires, or onReceive dereferences null.
     */
    MembershipPresenter presenter;

    private ConnectionLiveData connectivityLiveData;

    private void registerMembershipReceiver() {
        membershipReceiver = new MembershipReceiver();
        IntentFilter iff = new IntentFilter();
        // This action string has to match the one ManageMembershipActivity broadcasts and the
        // check in onReceive.
        iff.addAction("action_cancel_current_membership_success");
        // RECEIVER_NOT_EXPORTED limits senders to this app, which is why the sender sets its own
        // package on the intent.
        ContextCompat.registerReceiver(this, membershipReceiver, iff, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    private void hideProgress() {
        // Does nothing when the bar is missing from the layout or already hidden.
        if (progressBar != null && progressBar.getVisibility() == View.VISIBLE) {
            progressBar.setVisibility(View.GONE);
        }
    }

    // Closes the activity when the back stack is empty, otherwise pops the top fragment.
    private void onBackClicked(View view) {
        if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
            finish();
        } else {
            getSupportFragmentManager().popBackStack();
        }
    }

    private void updateConnectionPopup(Boolean isConnected) {
        if(isConnected){
            findViewById(R.id.popup_lost_connection).setVisibility(View.GONE);
        } else {
            findViewById(R.id.popup_lost_connection).setVisibility(View.VISIBLE);
        }
    }

    private void setHeaderText() {
        headerTextView.setText(getString(R.string.str_passes));
    }

    public class MembershipReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("action_cancel_current_membership_success".equals(intent.getAction())) {
                // Reloads with the current token; the reply comes back through onMembershipsLoaded
                // or onLoadError.
                presenter.cancelMembership(getToken());
            }
        }
    }

    @Override
    public void onMembershipSelected(AvailableMembershipData membershipData) {
        Log.d(MembershipActivity.class.getSimpleName(), membershipData.getDescription());
        Bundle bundle = new Bundle();
        bundle.putParcelable("bundle_selected_membership", membershipData);
        Fragment membershipDetailsFragment = new MembershipDetailsFragment();
        membershipDetailsFragment.setArguments(bundle);
        // addToBackStack makes the back button pop back to the list instead of finishing, and the
        // attach listener gives the returning list fragment its listener again.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.content, membershipDetailsFragment)
                .addToBackStack(null)
                .commit();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Every list fragment gets the listener as it attaches: a new one, one that the back stack
        // brings back, and one restored after recreation.
        getSupportFragmentManager().addFragmentOnAttachListener((fragmentManager, fragment) -> {
            if (fragment instanceof MembershipListFragment) ((MembershipListFragment) fragment).setListener(this);
        });
        // Comes after the attach listener so fragments that the fragment manager restores during
        // this call already get setListener.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_manage_membership);
        headerTextView = findViewById(R.id.header_textview);
        membershipRecyclerView = findViewById(R.id.available_membership_recyclerview);
        progressBar = findViewById(R.id.progress_bar);
        findViewById(R.id.back_button).setOnClickListener(view -> {
            onBackClicked(view);
        });
        setHeaderText();
        registerMembershipReceiver();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(membershipReceiver);

    }

    @Override
    protected void onResume() {
        super.onResume();
        connectivityLiveData = new ConnectionLiveData(this);
        connectivityLiveData.observe(this, result -> {
            updateConnectionPopup(((Boolean)result).booleanValue());
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on each start; the list fragment is built only when nothing is shown yet.
        if (getSupportFragmentManager().findFragmentById(R.id.content) == null) {
            // After recreation the restored fragment already fills the container, so no second
            // list is stacked on top.
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.content, new MembershipListFragment())
                    .commit();
        }
    }

    @Override
    public void onMembershipsLoaded(List<AvailableMembershipData> membershipData) {
        hideProgress();
    }

    @Override
    public void onLoadError() {
        hideProgress();
    }
}
