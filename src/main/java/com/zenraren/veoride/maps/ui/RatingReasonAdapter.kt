/*
 * Lists rating reasons as checkboxes and records which are ticked in the selectedReasons list
 * handed in by the caller, changing that list in place rather than copying it. Every real change
 * passes that same list object to onSelectChanged, and no more than five reasons can be ticked at
 * once.
 */
package com.zenraren.veoride.maps.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.ReasonItemBinding

class RatingReasonAdapter(
    private val context: Context?,
    private val ratingReasons: List<String>,
    private val selectedReasons: ArrayList<String>,
    private val onSelectChanged: (ratingReasons: ArrayList<String>) -> Unit) : RecyclerView.Adapter<RatingReasonAdapter.ReasonViewHolder>() {

        //Provide a reference to the Views for the data item

    inner class ReasonViewHolder(val binding: ReasonItemBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ReasonViewHolder {
        val binding = ReasonItemBinding.inflate(LayoutInflater.from(viewGroup.context), viewGroup, false)
        return ReasonViewHolder(binding)
    }

        override fun getItemCount() = ratingReasons.size

    // Replace the contents of a Views
    override fun onBindViewHolder(holder: ReasonViewHolder, position: Int) {
        val singleReasonItem = ratingReasons[position]
        holder.binding.reasonCheckBox.text = singleReasonItem
        // Detaching the old listener first keeps a recycled holder from reporting a change for its
        // previous item when the box is re-checked for this position.
        holder.binding.reasonCheckBox.setOnCheckedChangeListener(null)
        // Selection is matched by string equality, so two identical reason strings share one
        // ticked state.
        holder.binding.reasonCheckBox.isChecked = selectedReasons.contains(singleReasonItem)
        holder.binding.reasonCheckBox.setOnCheckedChangeListener { _, b ->
            if (!b) {
                // This guard also absorbs the untick made by the five-reason limit below: that
                // reason was never added, so no callback fires.
                if (selectedReasons.contains(singleReasonItem)) {
                    selectedReasons.remove(singleReasonItem)
                    onSelectChanged(selectedReasons)
                }
            } else {
                // At most five reasons can be selected at once
                if (selectedReasons.size >= 5) {
                    // With five reasons already ticked, a sixth tap immediately unticks its box
                    // and leaves the list at five.
                    holder.binding.reasonCheckBox.isChecked = false
                    return@setOnCheckedChangeListener
                }
                selectedReasons.add(singleReasonItem)
                onSelectChanged(selectedReasons)
            }
        }
    }
}
