package com.zenraren.veoride.wallet.membership

import androidx.annotation.Keep

/**
 * Body of POST /api/customers/memberships/subscriptions/cancel.
 */
@Keep
data class CancelBody(val reasons: List<Int>, val comment: String?)
