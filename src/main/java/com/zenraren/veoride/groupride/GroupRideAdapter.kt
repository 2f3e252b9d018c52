/*
 * Shows one row per rider in a group ride, with the host at position 0 and guests labelled by
 * their position. A row whose vehicle number is nonzero shows the last four digits, the battery
 * icon and any error. A row with zero shows a scan button instead, which is enabled for the host
 * and for a guest only when the row above already has a vehicle, so vehicles are filled in list
 * order. The scan button and ring icon both store their row position in the view tag, and one
 * shared click listener reads it back and passes the vehicle, position and clicked view to
 * onVehicleSelected. Touching the ring icon swaps in a pressed look and then fires that same
 * click.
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

/**
 * onVehicleSelected is a plain constructor parameter, kept alive only through its capture in
 * clickListener.
 */
class GroupRideAdapter(
    onVehicleSelected: (GRVehicle, Int, View) -> Unit,
    private val context: Context,
    private val mList: List<GRVehicle>
) :
    RecyclerView.Adapter<GroupRideAdapter.VehicleViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VehicleViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.gr_menu_item_row, parent, false)
        return VehicleViewHolder(view)
    }

    /**
     * The listener is built once at construction and shared by all rows; the clicked view's tag
     * must be the Int position set during binding, or the cast fails.
     */
    private val clickListener = View.OnClickListener { view: View? ->
        val position = view!!.tag as Int
        val vehicle: GRVehicle = mList[position]
        onVehicleSelected.invoke(vehicle, position, view)
    }


    override fun onBindViewHolder(holder: VehicleViewHolder, position: Int) {
        val vehicle: GRVehicle = mList[position]
        if(position == 0){
            holder.userText.text = context.getString(R.string.str_host_you)
        }else{
            // For example, position 2 shows the guest label followed by " 2".
            holder.userText.text = context.getString(R.string.str_guest) + " " + position
        }
        if(vehicle.vehicleNumber != 0L) {
            // The text's layout params change in both branches because holders are recycled: here
            // rule 15 is removed and a top margin of 5 is added, and the scan branch adds the rule
            // back with a margin of 0.
            val customLayoutParams = holder.userText.layoutParams as RelativeLayout.LayoutParams
            customLayoutParams.removeRule(15)
            customLayoutParams.topMargin = 5
            holder.userText.layoutParams = customLayoutParams
            holder.scanLayout.visibility = View.GONE
            holder.vehicleInfoLayout.visibility = View.VISIBLE
            if(vehicle.someError){
                holder.errorText.visibility = View.VISIBLE
                holder.errorText.text = vehicle.errorMsg
                holder.vehicleText.visibility = View.GONE
            }else{
                holder.errorText.visibility = View.GONE
                holder.vehicleText.visibility = View.VISIBLE
            }
            // show only the last four digits of the vehicle number
            val vehicleNo = vehicle.vehicleNumber.toString()
            // For example, vehicle number 123456789 shows "#6789"; the number must have at least
            // four digits.
            val lastFour = vehicleNo.substring(vehicleNo.length - 4, vehicleNo.length)
            holder.vehicleText.text = "#$lastFour"
        }else{
            val customLayoutParams = holder.userText.layoutParams as RelativeLayout.LayoutParams
            customLayoutParams.addRule(15)
            customLayoutParams.topMargin = 0
            holder.userText.layoutParams = customLayoutParams
            holder.scanLayout.visibility = View.VISIBLE
            holder.vehicleInfoLayout.visibility = View.GONE
            holder.errorText.visibility = View.GONE
            holder.vehicleText.visibility = View.GONE
            holder.vehicleText.text = ""
            // scanning is enabled only for the host or when the previous rider already has a vehicle
            if(position==0){
                holder.scanLayout.setBackgroundResource(R.drawable.button_primary_background_active)
                holder.scanButtonText.setTextColor(ContextCompat.getColor(context, R.color.primary_text_active))
                holder.scanButtonIcon.setImageResource(R.drawable.scan_map_icon_light)
                holder.scanLayout.isEnabled = true
            }else{
                // For example, guest 2 can scan only after guest 1's vehicle number is nonzero.
                if(mList[position-1].vehicleNumber != 0L) {
                    holder.scanLayout.setBackgroundResource(R.drawable.button_primary_background_active)
                    holder.scanButtonText.setTextColor(ContextCompat.getColor(context, R.color.primary_text_active))
                    holder.scanButtonIcon.setImageResource(R.drawable.scan_map_icon_light)
                    holder.scanLayout.isEnabled = true
                }else{
                    holder.scanLayout.setBackgroundResource(R.drawable.button_primary_background_disabled)
                    holder.scanButtonText.setTextColor(ContextCompat.getColor(context, R.color.primary_text_disabled))
                    holder.scanButtonIcon.setImageResource(R.drawable.scan_map_icon_light_disabled)
                    holder.scanLayout.isEnabled = false
                }
            }
        }
        // The tag is reset on every bind, so a recycled row reports its current position to the
        // shared listener.
        holder.scanLayout.tag = position
        holder.scanLayout.setOnClickListener(clickListener)
        // This runs after both branches, so it sets the final visibility of the error and vehicle
        // texts for every row, including rows without a vehicle, where vehicleText is visible but
        // empty.
        if(vehicle.someError){
            holder.errorText.text = vehicle.errorMsg
            holder.errorText.visibility = View.VISIBLE
            holder.vehicleText.visibility = View.GONE
        }else{
            holder.errorText.visibility = View.GONE
            holder.vehicleText.visibility = View.VISIBLE
        }

        holder.ringIcon.tag = position
        holder.ringIcon.setOnClickListener(clickListener)

        // battery is used directly as a drawable resource id.
        holder.batteryIcon.setImageResource(vehicle.battery)
        // The last row hides its divider.
        if(position==mList.size-1){
            holder.divider.visibility = View.GONE
        }else{
            holder.divider.visibility = View.VISIBLE
        }


        //ring icon shows a pressed state while touched and performs the click on release
        holder.ringIcon.setOnTouchListener { _, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    holder.ringIcon.setBackgroundResource(R.drawable.selected_ring_bg)
                    holder.ringIcon.setImageResource(R.drawable.ic_bell_clicked)
                }
                MotionEvent.ACTION_UP -> {
                    holder.ringIcon.setBackgroundResource(R.drawable.cancel_veo_button)
                    holder.ringIcon.setImageResource(R.drawable.ic_bell)
                    holder.ringIcon.performClick()
                }
            }
            // Returning true consumes every touch, so the ring icon's click listener fires only
            // through performClick on release.
            true
        }
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    /**
     * Each holder looks up its child views once, and the adapter reuses those references on every
     * bind.
     */
    class VehicleViewHolder(ItemView: View) : RecyclerView.ViewHolder(ItemView) {
        private val layout: LinearLayout = itemView.findViewById(R.id.linearlayout)
        val batteryIcon: ImageView = itemView.findViewById(R.id.user_vehicle_battery)
        val ringIcon: ImageView = itemView.findViewById(R.id.ring_user_vehicle)
        val vehicleText: TextView = itemView.findViewById(R.id.user_vehicle_text)
        val userText: TextView = itemView.findViewById(R.id.user_text)
        val errorText: TextView = itemView.findViewById(R.id.error_vehicle_text)
        val vehicleInfoLayout: LinearLayout = itemView.findViewById(R.id.user_vehicle_info_lay)
        val scanLayout: LinearLayout = itemView.findViewById(R.id.user_scan_rel)
        val scanButtonText: TextView = itemView.findViewById(R.id.tv_scan_button)
        val scanButtonIcon: ImageView = itemView.findViewById(R.id.iv_scan_button)
        val divider: View = itemView.findViewById(R.id.divider)
    }
}
