/*
 * Reacts to the vehicle card bottom sheet's state changes. A drag is turned into a jump to the
 * opposite of the last settled state. Expanding or collapsing applies that state's layout to the
 * card root and runs a 200 ms AutoTransition. Hiding re-dispatches the selected item, re-enables
 * marker clicks and brings back its clustered marker. Only settled states are remembered, so the
 * drag branch knows which state the drag began from.
 */
package com.zenraren.veoride.maps.ui

import android.transition.AutoTransition
import android.transition.Scene
import android.transition.TransitionManager
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.zenraren.veoride.base.models.GenericResponse
import com.zenraren.veoride.membership.models.MarketMembershipData

/**
 * 车机详情的回调
 */
class VehicleCardSheetCallback internal constructor(private val activity: MapsActivity) :
    BottomSheetBehavior.BottomSheetCallback() {
    /**
     * Last settled state; it stays null until the first one arrives, and a drag from null expands
     * the sheet.
     */
    private var previousState: Int? = null

    override fun onStateChanged(bottomSheet: View, newState: Int) {
        // Dragging and settling are not recorded, so previousState keeps the state the drag
        // started from.
        if (newState != BottomSheetBehavior.STATE_DRAGGING && newState != BottomSheetBehavior.STATE_SETTLING) {
            previousState = newState
        }
        when (newState) {
            BottomSheetBehavior.STATE_DRAGGING -> {
                val bottomSheetBehavior = activity.bottomSheetBehavior
                // Example: dragged from expanded gives collapsed; dragged from collapsed, hidden
                // or null gives expanded.
                when (previousState) {
                    BottomSheetBehavior.STATE_EXPANDED -> {
                        bottomSheetBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED
                    }

                    else -> {
                        bottomSheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
                    }
                }
            }

            BottomSheetBehavior.STATE_EXPANDED -> {
                val rawVehicleCardLayout = activity.rawVehicleCardLayout
                // The expanded layout is applied to the card root before the transition runs on
                // that same root.
                rawVehicleCardLayout.applyTo(activity.binding.content.include.bottomSheet.layoutVehicleCard.root)

                val scene =
                    Scene(activity.binding.content.include.bottomSheet.layoutVehicleCard.root)
                val transition = AutoTransition()
                transition.duration = 200
                TransitionManager.go(scene, transition)

                val vehicleCardLayout = activity.binding.content.include.bottomSheet.layoutVehicleCard
                val response = activity.membershipViewModel.currentMembership.value
                val veoplusData = response?.data

                // The VeoPlus logo shows only when the current membership has a plan; a missing
                // response or data hides it.
                vehicleCardLayout.veoplusLogo.visibility = if (veoplusData?.plan == null) View.GONE else View.VISIBLE
            }

            BottomSheetBehavior.STATE_COLLAPSED -> {
                val collapseVehicleCardLayout = activity.collapseVehicleCardLayout
                // The collapsed layout replaces the expanded one on the same card root, using the
                // same 200 ms transition.
                collapseVehicleCardLayout.applyTo(activity.binding.content.include.bottomSheet.layoutVehicleCard.root)

                val scene = Scene(activity.binding.content.include.bottomSheet.layoutVehicleCard.root)
                val transition = AutoTransition()
                transition.duration = 200
                TransitionManager.go(scene, transition)
            }

            BottomSheetBehavior.STATE_HIDDEN -> {
                // 给标记还原原有的样式

                activity.clusterManager?.dispatchItemClick(activity.selectedItem, false)

                // Marker clicks are enabled again once the card is hidden.
                activity.setMarkerClickable(true)

                // Any exception while removing the selected marker or showing its clustered marker
                // is ignored, so it does not escape the callback.
                try {
                    activity.selectedMarker?.remove()
                    activity.clusterRenderer?.getMarker(activity.selectedItem)?.setVisible(true)
                } catch (e: Exception) {
                }
            }
        }
    }

    /**
     * Slide progress is not used; only state changes matter.
     */
    override fun onSlide(bottomSheet: View, slideOffset: Float) {}
}
