/*
 * Orders nullable active-ride entries so the one with the larger isHost value comes first.
 */
package com.zenraren.veoride.maps.ui

import com.zenraren.veoride.unlock.model.ActiveRideData
import java.util.Comparator
import kotlin.comparisons.compareValues

class ActiveRideHostComparator : Comparator<ActiveRideData?> {
    override fun compare(o: ActiveRideData?, p: ActiveRideData?): Int {
        // Passing p before o to compareValues reverses natural order, and compareValues ranks null
        // lowest, so null entries or a null isHost sort last.
        return compareValues(p?.isHost, o?.isHost)
    }
}
