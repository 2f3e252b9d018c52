/*
 * Runs three steps in order and stops at the first failure: it chooses the characteristic, enables
 * local notification delivery, then writes the descriptor. Each call reports at most one outcome
 * to the NotifyCallback, and a null callback silences it.
 */
package ble.operator

import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothGattService
import android.text.TextUtils
import ble.callback.NotifyCallback
import com.eltemex.d2clibrary.exception.BluetoothException
import java.util.UUID

object GattServiceHelper {

    /**
     * The standard Bluetooth Client Characteristic Configuration descriptor, 0x2902.
     */
    private val CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb")

    /**
     * Enables notifications on the service's notify characteristic (the given one when no UUID is
     * given) and writes its client configuration descriptor.
     */
    @JvmStatic
    fun subscribe(
        gatt: BluetoothGatt,
        service: BluetoothGattService,
        notifyUuid: String?,
        characteristic: BluetoothGattCharacteristic,
        callback: NotifyCallback?
    ) {
        // An empty or null notifyUuid keeps the given characteristic. A string that is not a UUID
        // makes fromString throw IllegalArgumentException.
        val notifyCharacteristic =
            if (TextUtils.isEmpty(notifyUuid)) characteristic else service.getCharacteristic(UUID.fromString(notifyUuid))
        if (notifyCharacteristic == null) {
            callback?.onNotifyFailure(BluetoothException("NotifyCharacteristic is null,please check the notifyUUID whether right"))
            return
        }
        if (!gatt.setCharacteristicNotification(notifyCharacteristic, true)) {
            callback?.onNotifyFailure(BluetoothException("setCharacteristicNotification failed"))
            return
        }
        val descriptor = notifyCharacteristic.getDescriptor(CLIENT_CONFIG)
        // A characteristic without this descriptor skips the write and still reports success.
        if (descriptor != null) {
            descriptor.value = BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
            if (!gatt.writeDescriptor(descriptor)) {
                callback?.onNotifyFailure(BluetoothException("writeDescriptor failed"))
                return
            }
        }
        // A true result from writeDescriptor only means the write started, so success is reported
        // before the device confirms it.
        callback?.onNotifySuccess()
    }
}
