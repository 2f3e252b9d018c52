/*
 * Request body holding one card token id; @Keep stops R8 renaming its field.
 */
package com.zenraren.veoride.wallet.bean

import androidx.annotation.Keep

@Keep
data class AddCardRequest(
    val tokenId: String
)
