/*
 * Shows deposit amounts as a single-choice RecyclerView list, with one radio button per
 * DepositOptionData and an optional ride-credit bonus line. The adapter keeps the chosen row in
 * selectedPosition. A tap on the row container or on the radio button itself ends in
 * onOptionCheckedChange, which records the position and reports it to the
 * DepositOptionClickListener.
 */
package com.zenraren.veoride.wallet.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.RadioButton
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.zenraren.veoride.R
import com.zenraren.veoride.utils.DateFormatHelper
import com.zenraren.veoride.wallet.bean.DepositOptionData
import com.zenraren.veoride.wallet.deposit.DepositOptionClickListener

class DepositOptionAdapter(
    private val context: Context,
    private val depositOptionList: MutableList<DepositOptionData>,
    private val depositOptionClickListener: DepositOptionClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Starts at 1, so the second option is checked on first bind; with fewer than two options no
     * row starts checked.
     */
    private var selectedPosition = 1

    override fun getItemCount(): Int {
        return depositOptionList.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DepositOptionViewHolder {
        val view =
            LayoutInflater.from(context).inflate(R.layout.item_deposit_option, parent, false)
        return DepositOptionViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindDepositOption(holder as DepositOptionViewHolder, position)
    }

    fun bindDepositOption(holder: DepositOptionViewHolder, position: Int) {
        holder.radioButton.text =
            DateFormatHelper.formatPrice(depositOptionList[position].deposit)
        // Compares the holder's current adapter position with the stored selection; on a newly
        // created holder no checked-change listener is attached yet, so this initial state reports
        // nothing.
        holder.radioButton.isChecked = holder.absoluteAdapterPosition == selectedPosition

        holder.container.setOnClickListener { v ->
            onOptionClick(holder, v)
        }

        holder.radioButton.setOnCheckedChangeListener { buttonView, isChecked ->
            onOptionCheckedChange(holder, buttonView, isChecked)
        }

        // The bonus line appears only for a positive ride credit; 0.0 or less hides it with GONE
        // so it takes no space in the row.
        if (depositOptionList[position].rideCredit > 0.0) {
            holder.bonusText.visibility = View.VISIBLE
            holder.bonusText.text = context.getString(
                R.string.str_deposit_bonus,
                DateFormatHelper.formatPrice(depositOptionList[position].rideCredit)
            )
        } else {
            holder.bonusText.visibility = View.GONE
        }
    }

    /**
     * Checking the radio button fires its checked-change listener, which repeats the position
     * update and notifies the listener; tapping a row whose button is already checked changes
     * nothing and so reports nothing.
     */
    private fun onOptionClick(holder: DepositOptionViewHolder, v: View) {
        selectedPosition = holder.absoluteAdapterPosition
        holder.radioButton.isChecked = true
    }

    private fun onOptionCheckedChange(
        holder: DepositOptionViewHolder,
        buttonView: CompoundButton,
        isChecked: Boolean
    ) {
        // Only a change to checked is reported; an unchecked event leaves selectedPosition as it
        // is.
        if (isChecked) {
            selectedPosition = holder.absoluteAdapterPosition
            depositOptionClickListener.onOptionSelected(holder.absoluteAdapterPosition)
        }
    }

    class DepositOptionViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val container: ConstraintLayout = view.findViewById(R.id.cl_deposit_option)
        val radioButton: RadioButton = view.findViewById(R.id.rb_deposit_amount)
        val bonusText: TextView = view.findViewById(R.id.tv_deposit_bonus)
        val bonusDivider: View = view.findViewById(R.id.bonus_divider)
    }
}
