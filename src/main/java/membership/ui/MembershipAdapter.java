/*
 * Shows the available memberships as cards in a RecyclerView, one card per list entry. Each card
 * shows the title, a price formatted for the device locale in a ticker view, and the description.
 * Its sign-up button passes the bound membership to the one MembershipClickListener. The
 * constructor keeps the list reference it is given, so counts and binding read that list's current
 * contents.
 */
package membership.ui;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenraren.veoride.R;
import com.zenraren.veoride.membership.models.AvailableMembershipData;
import com.robinhood.ticker.TickerView;

import java.util.List;
import java.util.Locale;

import com.robinhood.ticker.TickerUtils;

public class MembershipAdapter extends RecyclerView.Adapter<MembershipAdapter.MembershipViewHolder> {

  private MembershipClickListener listener;
  private List<AvailableMembershipData> memberships;
  private Context context;
  private int selectedPosition = 0;

  public MembershipAdapter(List<AvailableMembershipData> newMemberships) {
    memberships = newMemberships;
  }

  public void setMembershipClickListener(MembershipClickListener membershipClickListener) {
    this.listener = membershipClickListener;
  }

  @Override
  public MembershipViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    context = parent.getContext();
    View view = LayoutInflater.from(context).inflate(R.layout.item_membership, parent, false);
    return new MembershipViewHolder(view);
  }

  /**
   * Requires setMembershipClickListener to have been called first, otherwise a tap throws a
   * NullPointerException.
   */
  private void notifyMembershipClicked(AvailableMembershipData membership, View view) {
    listener.onMembershipClicked(membership);
  }

  @Override
  public void onBindViewHolder(MembershipViewHolder holder, int position) {
    final AvailableMembershipData membership = memberships.get(position);
    holder.title.setText(membership.getTitle());
    // A case-sensitive match on "Semester" shrinks the title to 12sp, in scaled pixels so it
    // follows the user's font scale.
    if (membership.getTitle().contains("Semester")) {
      holder.title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
    }
    // Two decimals in the device locale: a price of 9.5 shows as $9.50, or as $9,50 where the
    // locale uses a decimal comma.
    holder.price.setText(String.format(Locale.getDefault(), "$%.2f", membership.getPrice()));
    holder.description.setText(membership.getDescription());

    // The lambda captures this position's membership, so a tap reports the item bound at that
    // moment.
    holder.signUpButton.setOnClickListener(view -> notifyMembershipClicked(membership, view));
  }

  @Override
  public int getItemCount() {
    return memberships.size();
  }

  /**
   * Looks up the card's views once per holder so that binding only sets values.
   */
  public class MembershipViewHolder extends RecyclerView.ViewHolder {

    public TextView title;
    public TickerView price;
    public TextView description;
    public Button signUpButton;

    public MembershipViewHolder(View itemView) {
      super(itemView);
      title = itemView.findViewById(R.id.membership_title_textvierw);
      price = itemView.findViewById(R.id.membership_price_textvierw);
      description = itemView.findViewById(R.id.membership_description_textvierw);
      signUpButton = itemView.findViewById(R.id.sign_up_membership_button);
      price.setCharacterLists(TickerUtils.provideAlphabeticalList());
      price.setCharacterLists(TickerUtils.provideNumberList());
    }
  }

  public interface MembershipClickListener {

    void onMembershipClicked(AvailableMembershipData membership);
  }
}
