/*
 * Shows one row per group-ride member from items. Row 0 is labelled as the host and later rows as
 * numbered guests. Each row switches between a vehicle-info view and a scan button, depending on
 * whether the member has a vehicle number. onBindViewHolder sets every visibility, layout rule and
 * drawable explicitly in each branch, because recycled ViewHolders keep whatever state an earlier
 * row gave them. The scan area, ring icon and end-ride text all share onClickListener, which
 * passes the item, its position and the clicked view to onVehicleSelected.
 */
package com.zenraren.veoride.groupride

import android.content.Context
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.zenraren.veoride.R

class GroupRideAdapter2(
    onVehicleSelected: (MGRVehicle, Int, View) -> Unit,
    val context: Context,
    val items: MutableList<MGRVehicle>
) :
    RecyclerView.Adapter<GroupRideAdapter2.MemberViewHolder>() {


    /**
     * One listener serves all rows. It finds its row through the Int tag that onBindViewHolder
     * stores on each clickable view, so that tag must be set before the listener can fire.
     */
    private val onClickListener = View.OnClickListener { view ->

        val position = view.tag as Int
        val v = items[position]
        onVehicleSelected.invoke(v, position, view)
    }


    /**
     * Looks up all row views once per inflated row, so binding does not repeat findViewById calls.
     */
    class MemberViewHolder(ItemView: View) :
        RecyclerView.ViewHolder(ItemView) {
        val rootLayout = itemView.findViewById<LinearLayout>(R.id.linearlayout)
        val userText = itemView.findViewById<TextView>(R.id.user_text)
        val vehicleText = itemView.findViewById<TextView>(R.id.user_vehicle_text)
        val timerText = itemView.findViewById<TextView>(R.id.user_timer_text)
        val timerStatText = itemView.findViewById<TextView>(R.id.user_timer_stat)
        val scanLayout = itemView.findViewById<LinearLayout>(R.id.user_scan_rel)
        val vehicleInfoLayout = itemView.findViewById<LinearLayout>(R.id.user_vehicle_info_lay)
        val errorText = itemView.findViewById<TextView>(R.id.error_vehicle_text)
        val endRideText = itemView.findViewById<TextView>(R.id.end_ride)
        val ringView = itemView.findViewById<ImageView>(R.id.ring_user_vehicle)
        val batteryIcon = itemView.findViewById<ImageView>(R.id.user_vehicle_battery)
        val scanButton = itemView.findViewById<TextView>(R.id.tv_scan_button)
        val scanButton2 = itemView.findViewById<ImageView>(R.id.iv_scan_button)
        val divider = itemView.findViewById<View>(R.id.divider)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MemberViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.manage_gr_menu_item_row, parent, false)

        return MemberViewHolder(view)
    }

    override fun onBindViewHolder(holder: MemberViewHolder, position: Int) {
        val vehicle = items[position]


        // Row 0 is always the host. Other rows get the guest string plus their position, so
        // position 2 reads as that string followed by " 2".
        if (position == 0) {
            holder.userText.text = context.getString(R.string.str_host_you)
        } else {
            holder.userText.text = context.getString(R.string.str_guest) + " $position"
        }

        // A vehicleNumber of 0 means the member has no vehicle yet, which selects the scan-button
        // layout in the else branch.
        if (items[position].vehicleNumber != 0L) {
            //Update the text view parameters programmatically
            val userTextParams = holder.userText.layoutParams as RelativeLayout.LayoutParams
            // Drops vertical centring and adds a 5 pixel top margin so the name sits above the
            // vehicle details. The else branch restores both, because this holder may be reused
            // for a row without a vehicle.
            userTextParams.removeRule(RelativeLayout.CENTER_VERTICAL)
            userTextParams.topMargin = 5
            holder.userText.layoutParams = userTextParams


            holder.scanLayout.visibility = View.GONE
            holder.vehicleInfoLayout.visibility = View.VISIBLE
            holder.vehicleText.visibility = View.VISIBLE
            holder.endRideText.visibility = View.VISIBLE

            // Shows only the last four digits, so a vehicleNumber of 12345678 becomes "#5678".
            val s = vehicle.vehicleNumber.toString()
            val lastFourCharacters: String = s.substring(s.length - 4, s.length)
            holder.vehicleText.text = "#$lastFourCharacters"


            // Picks one of three states. Riding without an error shows the timer in place of the
            // vehicle number. Idle without an error shows the number only. Any error shows
            // errorMsg next to the number, whatever isRiding is.
            if (items[position].isRiding && !items[position].someError) {
                holder.timerText.text = items[position].time
                holder.timerText.visibility = View.VISIBLE
                holder.timerStatText.visibility = View.VISIBLE
                holder.vehicleText.visibility = View.GONE
                holder.errorText.visibility = View.GONE

            } else if (!items[position].isRiding && !items[position].someError) {
                holder.timerText.visibility = View.GONE
                holder.timerStatText.visibility = View.GONE
                holder.errorText.visibility = View.GONE
                val s = vehicle.vehicleNumber.toString()
                val lastFourCharacters: String = s.substring(s.length - 4, s.length)
                holder.vehicleText.text = "#$lastFourCharacters"

            } else {
                holder.timerText.visibility = View.GONE

                holder.timerStatText.visibility = View.GONE

                holder.errorText.text = items[position].errorMsg
                holder.errorText.visibility = View.VISIBLE
                holder.endRideText.visibility = View.VISIBLE

                val s = vehicle.vehicleNumber.toString()
                val lastFourCharacters: String = s.substring(s.length - 4, s.length)
                holder.vehicleText.text = "#$lastFourCharacters"

            }
        } else {
            //Update the text view parameters programmatically
            val userTextParams = holder.userText.layoutParams as RelativeLayout.LayoutParams
            userTextParams.addRule(RelativeLayout.CENTER_VERTICAL)
            userTextParams.topMargin = 0
            holder.userText.layoutParams = userTextParams

            // Without a vehicle the row offers the scan layout in place of vehicle info.
            // vehicleText is cleared so a recycled row shows no old number.
            holder.scanLayout.visibility = View.VISIBLE
            holder.vehicleInfoLayout.visibility = View.GONE
            holder.vehicleText.visibility = View.GONE
            holder.endRideText.visibility = View.VISIBLE
            holder.vehicleText.text = ""

            if (position != 0) {

                // Guests are filled in order. The button is active and enabled only when the
                // previous row already has a vehicle, so with vehicle numbers [12345678, 0, 0] row
                // 1 can scan and row 2 cannot.
                if (items[position - 1].vehicleNumber != 0L) {
                    holder.scanLayout.setBackgroundResource(R.drawable.button_primary_background_active)
                    holder.scanButton.setTextColor(ContextCompat.getColor(context,R.color.primary_text_active))
                    holder.scanButton2.setImageResource(R.drawable.scan_map_icon_light)
                    holder.scanLayout.isEnabled = true

                } else {
                    holder.scanLayout.setBackgroundResource(R.drawable.button_primary_background_disabled)
                    holder.scanButton.setTextColor(ContextCompat.getColor(context,R.color.primary_text_disabled))
                    holder.scanButton2.setImageResource(R.drawable.scan_map_icon_light_disabled)
                    holder.scanLayout.isEnabled = false
                }
            } else {

                    // The host row's scan button is always active.
                    holder.scanLayout.setBackgroundResource(R.drawable.button_primary_background_active)
                    holder.scanButton.setTextColor(ContextCompat.getColor(context,R.color.primary_text_active))
                    holder.scanButton2.setImageResource(R.drawable.scan_map_icon_light)
                    holder.scanLayout.alpha = 1f
                    holder.scanLayout.isEnabled = true


            }
            holder.timerText.visibility = View.GONE
            holder.timerStatText.visibility = View.GONE

            // An error can be present before a vehicle is assigned, so the error text is handled
            // here too.
            if (items[position].someError) {

                holder.errorText.text = items[position].errorMsg
                holder.errorText.visibility = View.VISIBLE
            } else {
                holder.errorText.visibility = View.GONE
            }

        }

        // Tags are rewritten on every bind, so recycled views report their current position to
        // onClickListener.
        holder.scanLayout.tag = position
        holder.scanLayout.setOnClickListener(onClickListener)

        holder.ringView.tag = position
        holder.ringView.setOnClickListener(onClickListener)

        holder.endRideText.tag = position
        holder.endRideText.setOnClickListener(onClickListener)

        // battery is used directly as a drawable resource id.
        holder.batteryIcon.setImageResource(vehicle.battery)

        // The last row has no divider below it.
        if (position == items.size - 1) {
            holder.divider.visibility = View.GONE
        } else {
            holder.divider.visibility = View.VISIBLE
        }
        // Swaps to the pressed ring drawables on ACTION_DOWN and back on ACTION_UP, then calls
        // performClick so onClickListener still runs. Returning true consumes every touch event,
        // so the view's normal click detection never sees them.
        holder.ringView.setOnTouchListener { v, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {

                    holder.ringView.setBackgroundResource(R.drawable.selected_ring_bg)
                    holder.ringView.setImageResource(R.drawable.ic_bell_clicked)
                }
                MotionEvent.ACTION_UP -> {

                    holder.ringView.setBackgroundResource(R.drawable.button_secondary_active)
                    holder.ringView.setImageResource(R.drawable.ic_bell)
                    holder.ringView.performClick()

                }
            }
            return@setOnTouchListener true

        }

    }
}
