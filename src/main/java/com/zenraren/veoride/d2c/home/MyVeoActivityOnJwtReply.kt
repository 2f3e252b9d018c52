/*
 * Decodes the reply payload as text and passes it, with token, to unregisterVehicle; a null
 * payload throws.
 */
package com.zenraren.veoride.d2c.home

import protocol.ParsedCommand
import java.nio.charset.Charset

fun MyVeoActivity.onJwtReply(parsedData: ParsedCommand) {
    viewModel.unregisterVehicle(
        token,
        String(parsedData.payload!!, Charset.defaultCharset())
    )
}
