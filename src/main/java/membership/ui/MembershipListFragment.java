/*
 * Loads the memberships that can be bought and shows them in a two-column grid. When there are
 * none or loading fails, it shows an empty-state message instead. A MembershipPresenter is created
 * with this fragment as its view. Each onStart shows the progress bar and calls the presenter with
 * the saved token, and the fragment then handles onMembershipsLoaded or onLoadError. A tap on a
 * card is passed unchanged to the MembershipSelectListener given by setListener.
 */
package membership.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenraren.veoride.R;
import com.zenraren.veoride.membership.home.MembershipActivity;
import com.zenraren.veoride.membership.home.MembershipPresenter;
import com.zenraren.veoride.membership.home.MembershipView;
import com.zenraren.veoride.membership.models.AvailableMembershipData;

import java.util.List;

/**
 * Fragment that shows a {@link RecyclerView} with the memberships available to buy
 */
public class MembershipListFragment extends Fragment implements MembershipView, MembershipAdapter.MembershipClickListener {

  RecyclerView membershipList;
  TextView emptyText;
  ProgressBar progressBar;
  private MembershipPresenter presenter;
  private SharedPreferences prefs;
  private String token;
  private MembershipSelectListener listener;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    presenter = new MembershipPresenter(this);
    prefs = getActivity().getSharedPreferences("save_name", Context.MODE_PRIVATE);
    token = prefs.getString("token", "null");
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View root = inflater.inflate(R.layout.fragment_available_membership, container, false);
    membershipList = root.findViewById(R.id.available_membership_recyclerview);
    emptyText = root.findViewById(R.id.no_membership_available_textview);
    progressBar = root.findViewById(R.id.progress_bar);
    return root;
  }

  @Override
  public void onStart() {
    super.onStart();
    // Because this runs on every start, the list is loaded again each time the fragment is
    // restarted.
    loadMemberships();
  }

  private void loadMemberships() {
    showLoading();
    presenter.cancelMembership(token);
  }

  @Override
  public void onMembershipClicked(AvailableMembershipData membership) {
    Log.d(MembershipActivity.class.getSimpleName(), membership.getDescription());
    // setListener must have been called before any card is tapped, or this throws a
    // NullPointerException.
    listener.onMembershipSelected(membership);
  }

  @Override
  public void onMembershipsLoaded(List<AvailableMembershipData> memberships) {
    // Results that arrive after the fragment is detached or hidden are dropped, so the views are
    // only touched while the fragment is shown.
    if (!isDetached() && isVisible()) {
      hideLoading();
      // Null and an empty list are treated alike: both only reveal the empty-state text.
      if (memberships == null || memberships.size() == 0) {
        emptyText.setVisibility(View.VISIBLE);
      } else {
        // A new adapter is built on each load, so every reload replaces the whole grid.
        MembershipAdapter adapter = new MembershipAdapter(memberships);
        adapter.setMembershipClickListener(this);
        membershipList.setAdapter(adapter);
        membershipList.setLayoutManager(new GridLayoutManager(requireContext(), 2));
      }
    }
  }

  private void showLoading() {
    // This bar toggles between VISIBLE and GONE, so showLoading only acts when the bar is GONE.
    if (progressBar != null && progressBar.getVisibility() == View.GONE) {
      progressBar.setVisibility(View.VISIBLE);
    }
  }

  private void hideLoading() {
    if (progressBar != null && progressBar.getVisibility() == View.VISIBLE) {
      progressBar.setVisibility(View.GONE);
    }
  }

  @Override
  public void onLoadError() {
    if (!isDetached() && isVisible()) {
      hideLoading();
      emptyText.setVisibility(View.VISIBLE);
    }
  }

  public void setListener(MembershipSelectListener listener) {
    this.listener = listener;
  }

  public interface MembershipSelectListener {

    void onMembershipSelected(AvailableMembershipData membership);
  }
}
