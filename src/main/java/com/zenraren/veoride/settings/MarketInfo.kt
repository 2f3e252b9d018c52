package com.zenraren.veoride.settings

import androidx.annotation.Keep

/**
 * The customer's market (GET /api/customers/areas).
 */
@Keep
data class MarketInfo(val name: String?)
