/*
 * Orders active states by isHost in descending order, the reverse of their natural order.
 */
package com.zenraren.veoride.groupride

import com.zenraren.veoride.unlock.model.ActiveStateData

class ActiveStateHostComparator : Comparator<ActiveStateData> {
    override fun compare(o1: ActiveStateData, o2: ActiveStateData): Int {
        return compareValues(o2.isHost, o1.isHost)
    }
}
