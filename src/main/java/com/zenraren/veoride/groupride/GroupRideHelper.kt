package com.zenraren.veoride.groupride

import android.content.Context
import android.content.Intent
import androidx.core.content.ContextCompat
import com.zenraren.veoride.scan.NewCaptureActivity
import com.zenraren.veoride.utils.getIntLongMap

/** Helper class for group ride, has all the common methods for group ride */
abstract class GroupRideHelper {
    companion object {
        /** Method joins all the vehicle numbers with comma */
        fun joinIds(longArray: ArrayList<Long>): String {
            // For example, [12, 34] gives "12,34". An empty list gives "" because dropLast on an
            // empty string returns it unchanged.
            var ids = ""
            for (id in longArray) {
                ids = ids + id + ","
            }
            try {
                ids = ids.dropLast(1)
            } catch (e: IllegalArgumentException) {
            }
            return ids
        }

        /** Method to check if group id-hash is saved */
        fun isHashSaved(groupId: Int): Boolean {
            val groupHashMap = getIntLongMap("sp_group_ride_id_hash_map")
            // Checks only whether the group id is a key; the stored value is not read.
            return groupId in groupHashMap
        }

        /** Method to start Group ride capture activity */
        fun startGroupRideCapture(
            context: Context,
            helmetDisplay: Boolean,
            vehicleNumbersList: LongArray,
            licenseNotVerified: Boolean,
            isHost: Boolean
        ) {
            // These extra keys must match the names the capture activity reads. "groupRide" is
            // always true here.
            val intent = Intent(context, NewCaptureActivity::class.java)
            intent.putExtra("helmetDisplay", helmetDisplay)
            intent.putExtra("groupRide", true)
            intent.putExtra("vehicleNumberList", vehicleNumbersList)
            intent.putExtra("license_not_verified", licenseNotVerified)
            intent.putExtra("is_host", isHost)
            ContextCompat.startActivity(context, intent, null)
        }
    }
}
