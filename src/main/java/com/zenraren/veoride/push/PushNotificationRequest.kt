/*
 * Request body carrying the push token sent by bindPushNotifications.
 */
package com.zenraren.veoride.push

import androidx.annotation.Keep

@Keep
data class PushNotificationRequest(val deviceToken: String)
