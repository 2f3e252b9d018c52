/*
 * Orders active-state entries with the larger isHost value first: p is passed before o to
 * compareValues, so the natural order is reversed and a null isHost sorts last.
 */
package com.zenraren.veoride.maps.ui

import com.zenraren.veoride.unlock.model.ActiveStateData
import java.util.Comparator
import kotlin.comparisons.compareValues

class ActiveStateHostComparator : Comparator<ActiveStateData> {
    override fun compare(o: ActiveStateData, p: ActiveStateData): Int {
        return compareValues(p.isHost, o.isHost)
    }
}
