package protocol

import com.eltemex.d2clibrary.entity.CommandType
import com.eltemex.d2clibrary.entity.ErrorType
import com.eltemex.d2clibrary.entity.LockStatus

/**
 * A decoded device reply: its command and status, and the fields that this command carries.
 * payload is the session token (GET_TOKEN, BIND) or the JWT (REQUEST_JWT); content is the bind
 * JWT; versions are iot 0-2, mcu 3-5 and controller 6-8; index is the file chunk.
 */
class ParsedCommand(
    val commandType: CommandType?,
    val errorType: ErrorType?,
    val payload: ByteArray? = null,
    val content: ByteArray? = null,
    val randomNumber: Byte? = null,
    val battery: Byte? = null,
    val versions: ByteArray? = null,
    val lockStatus: LockStatus? = null,
    val index: Int? = null
)
