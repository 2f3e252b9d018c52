/*
 * Request data for buying a membership by id, with auto-renew and balance-payment flags.
 */
package com.zenraren.veoride.membership.models

import androidx.annotation.Keep

@Keep
data class BuyMembershipRequest(val isAutoRenew: Boolean, val membershipId: Long, val paidWithBalance: Boolean)
