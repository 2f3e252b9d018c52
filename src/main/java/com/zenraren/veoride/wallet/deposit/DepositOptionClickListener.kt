/*
 * Callback for a tap on one deposit option, identified by its list position.
 */
package com.zenraren.veoride.wallet.deposit

/** Told which deposit option (its index in the list) the rider picked. */
interface DepositOptionClickListener {
    fun onOptionSelected(position: Int)
}
