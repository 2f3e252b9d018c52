package com.zenraren.veoride.d2c.bean

/**
 * The type byte identifies the firmware target, so keep these values stable.
 */
enum class FirmwareType(val type: Byte) {
    IOT(1), //模块固件
    MCU(2), //BMS
    CONTROLLER(3), //电机
}
