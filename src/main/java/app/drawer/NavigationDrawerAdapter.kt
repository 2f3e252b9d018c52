/*
 * Binds the side navigation drawer's rows: each row gets its title from the items list and an icon
 * and click listener chosen by its position. Clicking a row posts an Event with a fixed string to
 * the default EventBus, and some rows also log an Analytics event first, so the actual navigation
 * is left to whatever subscribes to those strings. Which action a position gets depends on hasPass
 * and on the has_membership flag. When either is set, an extra first row for the pass or
 * membership is added and every other action moves down one position. The order of items must
 * therefore match the branch in use, or titles and actions will not line up.
 */
package app.drawer

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zenraren.veoride.R
import com.zenraren.veoride.maps.models.NavigationDataModel
import com.zenraren.veoride.message.Event
import com.zenraren.veoride.utils.Analytics
import com.zenraren.veoride.utils.getBoolean2
import org.greenrobot.eventbus.EventBus

/**
 * items supplies only the titles and the row count. hasPass is the first test deciding whether the
 * pass/membership row occupies position 0.
 */
class NavigationDrawerAdapter(
    private val context: Context,
    private val items: ArrayList<NavigationDataModel>,
    private var hasPass: Boolean
) :
    RecyclerView.Adapter<NavigationDrawerAdapter.ItemViewHolder>() {

    /**
     * Looks up the title, icon and badge views once per inflated row, so rebinding a recycled row
     * only sets values.
     */
    inner class ItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val titleView: TextView = itemView.findViewById(R.id.item_textview)
        val iconView: ImageView = itemView.findViewById(R.id.iv_item_image)
        val badgeView: TextView = itemView.findViewById(R.id.tv_new)
    }

    /**
     * Logs d2c_button_press and posts event_nav_to_d2c, the same as onD2cTabClicked. This one is
     * wired at position 6 in the layout without the extra row, and the other at position 7 in the
     * layout with it.
     */
    private fun onD2cClicked(view: View?) {
        Analytics.logEvent("d2c_button_press")
        EventBus.getDefault().post(Event("event_nav_to_d2c"))
    }

    /**
     * Posts event_nav_to_shop without logging analytics, the same as onShopTabClicked.
     */
    private fun onShopClicked(view: View?) {
        EventBus.getDefault().post(Event("event_nav_to_shop"))
    }

    /**
     * Identical to onAddCardClicked. Both log wallet_button_press and open the wallet, one for
     * each layout.
     */
    private fun onMyWalletClicked(view: View?) {
        Analytics.logEvent("wallet_button_press")
        EventBus.getDefault().post(Event("event_nav_to_my_wallet"))
    }

    private fun onPastTripsClicked(view: View?) {
        Analytics.logEvent("history_button_press")
        EventBus.getDefault().post(Event("event_nav_to_past_trips"))
    }

    private fun onHelpClicked(view: View?) {
        EventBus.getDefault().post(Event("event_nav_to_help_and_info"))
    }

    private fun onEarnCreditsClicked(view: View?) {
        Analytics.logEvent("earn_credits_button_press")
        EventBus.getDefault().post(Event("event_nav_to_earn_free_rides"))
    }

    private fun onProfileClicked(view: View?) {
        Analytics.logEvent("setting_button_press")
        EventBus.getDefault().post(Event("event_nav_to_profile"))
    }

    private fun onD2cTabClicked(view: View?) {
        Analytics.logEvent("d2c_button_press")
        EventBus.getDefault().post(Event("event_nav_to_d2c"))
    }

    private fun onShopTabClicked(view: View?) {
        EventBus.getDefault().post(Event("event_nav_to_shop"))
    }

    /**
     * Bound only at position 0 when hasPass is true.
     */
    private fun onVeoPassClicked(view: View?) {
        EventBus.getDefault().post(Event("event_nav_to_veo_pass"))
    }

    /**
     * Bound only at position 0 when hasPass is false and the has_membership flag is true.
     */
    private fun onMembershipClicked(view: View?) {
        EventBus.getDefault().post(Event("event_nav_to_membership"))
    }

    private fun onAddCardClicked(view: View?) {
        Analytics.logEvent("wallet_button_press")
        EventBus.getDefault().post(Event("event_nav_to_my_wallet"))
    }

    private fun onHistoryClicked(view: View?) {
        Analytics.logEvent("history_button_press")
        EventBus.getDefault().post(Event("event_nav_to_past_trips"))
    }

    private fun onHelpAndInfoClicked(view: View?) {
        EventBus.getDefault().post(Event("event_nav_to_help_and_info"))
    }

    private fun onEarnFreeRidesClicked(view: View?) {
        Analytics.logEvent("earn_credits_button_press")
        EventBus.getDefault().post(Event("event_nav_to_earn_free_rides"))
    }

    private fun onSettingsClicked(view: View?) {
        Analytics.logEvent("setting_button_press")
        EventBus.getDefault().post(Event("event_nav_to_profile"))
    }

    /**
     * The parent is passed so the row's layout params resolve against it, but attachToRoot is
     * false because the RecyclerView attaches the row itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_drawer, parent, false)
        return ItemViewHolder(view)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * The title is set for every position. Positions not matched by the branch in use get only
     * their title from this method.
     */
    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        holder.run {
            titleView.text = items[position].title
            // Users with a pass or membership get an extra first entry, shifting the rest by one
            if (hasPass || getBoolean2("has_membership", false) ) {
                // Example: with a pass, position 2 binds the wallet. Without a pass or membership,
                // the wallet is at position 1.
                when (position) {
                    0 -> {
                        // hasPass is checked first, so when both a pass and a membership exist,
                        // the row opens the pass screen. The membership flag is read again here
                        // through getBoolean2.
                        if (hasPass)
                            itemView.setOnClickListener { onVeoPassClicked(it) }
                        else if(getBoolean2("has_membership", false) )
                            itemView.setOnClickListener { onMembershipClicked(it) }
                        // The passes icon is used for both the pass and the membership row.
                        iconView.setImageResource(R.drawable.ic_drawer_passes)
                    }
                    1 -> {
                        itemView.setOnClickListener { onShopClicked(it) }
                        iconView.setImageResource(R.drawable.ic_drawer_shop)
                        // The badge is hidden and its sale text is still assigned, so showing it
                        // later needs only a visibility change.
                        badgeView.visibility = View.GONE
                        badgeView.text = context.getString(R.string.drawer_str_sale)
                    }
                    2 -> {
                        itemView.setOnClickListener { onMyWalletClicked(it) }
                        iconView.setImageResource(R.drawable.ic_add_new_credit_card)
                    }
                    3 -> {
                        itemView.setOnClickListener { onPastTripsClicked(it) }
                        iconView.setImageResource(R.drawable.ic_drawer_history)
                    }
                    4 -> {
                        itemView.setOnClickListener { onHelpClicked(it) }
                        iconView.setImageResource(R.drawable.ic_drawer_help)
                    }
                    5 -> {
                        itemView.setOnClickListener { onEarnCreditsClicked(it) }
                        iconView.setImageResource(R.drawable.ic_gift)
                    }
                    6 -> {
                        itemView.setOnClickListener { onProfileClicked(it) }
                        iconView.setImageResource(R.drawable.ic_drawer_settings)
                    }
                    // Position 7 exists only in this branch because the extra first row makes the
                    // list one longer.
                    7 -> {
                        itemView.setOnClickListener { onD2cTabClicked(it) }
                        iconView.setImageResource(R.drawable.tab_my_veo)
                    }
                }
            } else {
                // Without a pass or membership, positions 0–6 map to shop, wallet, history, help,
                // earn free rides, settings and D2C.
                when (position) {
                    0 -> {
                        itemView.setOnClickListener { onShopTabClicked(it) }
                        iconView.setImageResource(R.drawable.ic_drawer_shop)
                        badgeView.visibility = View.GONE
                        badgeView.text = context.getString(R.string.drawer_str_sale)
                    }
                    1 -> {
                        itemView.setOnClickListener { onAddCardClicked(it) }
                        iconView.setImageResource(R.drawable.ic_add_new_credit_card)
                    }
                    2 -> {
                        itemView.setOnClickListener { onHistoryClicked(it) }
                        iconView.setImageResource(R.drawable.ic_drawer_history)
                    }
                    3 -> {
                        itemView.setOnClickListener { onHelpAndInfoClicked(it) }
                        iconView.setImageResource(R.drawable.ic_drawer_help)
                    }
                    4 -> {
                        itemView.setOnClickListener { onEarnFreeRidesClicked(it) }
                        iconView.setImageResource(R.drawable.ic_gift)
                    }
                    5 -> {
                        itemView.setOnClickListener { onSettingsClicked(it) }
                        iconView.setImageResource(R.drawable.ic_drawer_settings)
                    }
                    6 -> {
                        itemView.setOnClickListener { onD2cClicked(it) }
                        iconView.setImageResource(R.drawable.tab_my_veo)
                    }
                }
            }
        }
    }
}
