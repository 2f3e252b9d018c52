/*
 * Holds one optional flag telling whether a membership should auto-renew.
 */
package com.zenraren.veoride.membership.models

import androidx.annotation.Keep

@Keep
data class BuyMembership(val isAutoRenew: Boolean?)
