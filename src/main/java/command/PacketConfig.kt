/*
 * Holds one eagerly created instance whose cipherParams asks CommandPacketBuilder's instance for
 * getFiller on every call.
 */
package command

import app.command.CommandPacketBuilder

/**
 * The cipher parameters that device packets are read with: the initialisation vector that the
 * packet builder encrypts with.
 */
class PacketConfig private constructor() {

    companion object {
        val instance = PacketConfig()
    }

    fun cipherParams(): ByteArray = CommandPacketBuilder.instance.getFiller()
}
