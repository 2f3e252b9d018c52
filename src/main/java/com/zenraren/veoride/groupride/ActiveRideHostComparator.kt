/*
 * Orders active rides by isHost in descending order, so null rides or null isHost values sort
 * last.
 */
package com.zenraren.veoride.groupride

import com.zenraren.veoride.unlock.model.ActiveRideData

class ActiveRideHostComparator : Comparator<ActiveRideData?> {
    override fun compare(o1: ActiveRideData?, o2: ActiveRideData?): Int {
        return compareValues(o2?.isHost, o1?.isHost)
    }
}
