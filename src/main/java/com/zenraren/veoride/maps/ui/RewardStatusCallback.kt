/*
 * Saves the free renewal ride count from a reward status response to preferences; a null response
 * or null data returns early and leaves the stored value alone.
 */
package com.zenraren.veoride.maps.ui

import com.zenraren.veoride.base.models.GenericResponse
import com.zenraren.veoride.membership.models.RewardStatusData
import com.zenraren.veoride.utils.putInt2

internal object RewardStatusCallback : (GenericResponse<RewardStatusData>?) -> Unit {
    override fun invoke(value: GenericResponse<RewardStatusData>?) {
        val data = value?.data ?: return
        // A missing map or missing FREE_RENEWAL entry is stored as -1.
        val freeRenewalNum = data.rewardRideCountMap?.get("FREE_RENEWAL") ?: -1
        putInt2("free_renewal_num_rides", freeRenewalNum)
    }
}
