/*
 * Same ordering as StartRideHostComparator: larger isHost first through swapped compareValues
 * arguments, with a null isHost last.
 */
package com.zenraren.veoride.maps.ui

import com.zenraren.veoride.unlock.model.StartRideData
import java.util.Comparator
import kotlin.comparisons.compareValues

class StartRideHostComparatorSecond : Comparator<StartRideData> {

    override fun compare(o: StartRideData, p: StartRideData): Int {
        return compareValues(p.isHost, o.isHost)
    }
}
