/*
 * Shows the memberships a user can buy as a two-column grid and hands the tapped one to a
 * registered listener. onCreate builds the presenter with this fragment as its view and reads the
 * saved token, and onCreateView binds the layout. onStart then shows the progress bar and asks the
 * presenter for memberships, so the list reloads every time the fragment starts. Results arrive
 * through the MembershipView methods showMemberships and showNoMemberships, and both hide the
 * progress bar first.
 */
package com.zenraren.veoride.membership;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenraren.veoride.R;
import com.zenraren.veoride.membership.home.MembershipActivity;
import com.zenraren.veoride.membership.home.MembershipHomeScreen;
import com.zenraren.veoride.membership.home.MembershipView;
import com.zenraren.veoride.membership.models.AvailableMembershipData;

import java.util.List;

public class AvailableMembershipsFragment extends Fragment implements MembershipView, MembershipAdapter.OnMembershipClickListener {

    /**
     * Implemented by the host to receive the membership the user taps.
     */
    public interface MembershipListener{
        public void onMembershipChosen(AvailableMembershipData membership);
    }

    private MembershipListener listener;
    private MembershipHomeScreen presenter;
    @BindView(R.id.available_membership_recyclerview)
    RecyclerView availableMembershipRecyclerview;
    @BindView(R.id.no_membership_available_textview)
    TextView noMembershipAbailableTextview;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    private SharedPreferences sharedPreferences;
    private String token;

    /**
     * Hides the bar only when it is VISIBLE and does nothing before views are bound;
     * showProgressBar likewise acts only from GONE, so an INVISIBLE bar is left as it is.
     */
    private void hideProgressBar() {
        if (progressBar != null && progressBar.getVisibility() == View.VISIBLE) {
            progressBar.setVisibility(View.GONE);
        }
    }

    private void fetchMemberships() {
        showProgressBar();
        presenter.getAvailableMemberships(token);
    }

    private void showProgressBar() {
        if (progressBar != null && progressBar.getVisibility() == View.GONE) {
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * setListener must have been called before the first tap, because listener is used without a
     * null check.
     */
    @Override
    public void onMembershipClick(AvailableMembershipData selectedMembership) {
        Log.d(MembershipActivity.class.getSimpleName(), selectedMembership.getDescription());
        listener.onMembershipChosen(selectedMembership);
    }

    public void setListener(MembershipListener listener) {
        this.listener = listener;
    }

    @Override
    public void showMemberships(List<AvailableMembershipData> availableMembershipData) {
        hideProgressBar();
        // A null or empty list shows the empty-state text; the recycler view is left as it is.
        if (availableMembershipData == null || availableMembershipData.size() == 0) {
            // show no memberships available message
            noMembershipAbailableTextview.setVisibility(View.VISIBLE);
        } else {
            // Each non-empty result gets a new adapter and layout manager, with this fragment as
            // click listener so taps reach onMembershipClick.
            MembershipAdapter adapter = new MembershipAdapter(availableMembershipData);
            adapter.setOnMembershipClickListener(this);
            availableMembershipRecyclerview.setAdapter(adapter);
            availableMembershipRecyclerview.setLayoutManager(new GridLayoutManager(requireContext(), 2));
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new MembershipHomeScreen(this);
        sharedPreferences = getActivity().getSharedPreferences("save_name", Context.MODE_PRIVATE);
        // When no token is saved, the four-character string "null" is sent to the presenter
        // instead of a Java null.
        token = sharedPreferences.getString("token", "null");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_available_membership, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        fetchMemberships();
    }

    @Override
    public void showNoMemberships() {
        hideProgressBar();
        noMembershipAbailableTextview.setVisibility(View.VISIBLE);
    }
}
