/*
 * Orders deposit options by deposit ascending; unlike the host comparators the arguments are in
 * natural order, so any null deposit sorts first.
 */
package com.zenraren.veoride.maps.ui

import com.zenraren.veoride.wallet.bean.DepositOptionData
import java.util.Comparator
import kotlin.comparisons.compareValues

class DepositOptionComparator : Comparator<DepositOptionData> {
    override fun compare(o: DepositOptionData, p: DepositOptionData): Int {
        return compareValues(o.deposit, p.deposit)
    }
}
