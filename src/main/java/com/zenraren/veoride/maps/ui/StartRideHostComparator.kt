/*
 * Orders start-ride entries with the larger isHost value first, by passing p before o to
 * compareValues; a null isHost sorts last.
 */
package com.zenraren.veoride.maps.ui

import com.zenraren.veoride.unlock.model.StartRideData
import java.util.Comparator
import kotlin.comparisons.compareValues

class StartRideHostComparator : Comparator<StartRideData> {
    override fun compare(o: StartRideData, p: StartRideData): Int {
        return compareValues(p.isHost, o.isHost)
    }
}
