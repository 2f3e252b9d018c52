/*
 * Turns incoming push data messages into system notifications and sends the device's push token to
 * the ride service. onMessageReceived reads title, body, message type and id from the data map,
 * passes a PushData to showNotification, then sends a broadcast. showNotification asks extractUrl
 * for a link and uses the result to choose whether a tap opens that link or opens MapsActivity
 * with the PushData attached. onNewToken starts a background coroutine that fetches the current
 * token from FirebaseMessaging and posts it.
 */
package com.zenraren.veoride.push

import android.app.PendingIntent
import android.content.Intent
import android.net.Uri
import androidx.core.app.NotificationCompat
import api.RideApi
import com.google.android.gms.tasks.Tasks
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.zenraren.veoride.R
import com.zenraren.veoride.maps.ui.MapsActivity
import com.zenraren.veoride.utils.DateUtils
import com.zenraren.veoride.utils.getString2
import java.util.Locale
import java.util.regex.Pattern
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import timber.log.Timber

class MyFirebaseMessagingService : FirebaseMessagingService() {

    companion object {
        /**
         * Sentinel for "no link"; showNotification compares against it to pick the tap intent.
         */
        private const val NOT_HTTP = "-1"
    }

    // Returns the first URL found in the content (prefixed with http:// if it has no scheme), or NOT_HTTP
    private fun extractUrl(content: String?): String {
        if (content == null) {
            return NOT_HTTP
        }
        // Path segments may hold any non-space character except commas, semicolons and CJK
        // ideographs.
        val regex =
            "(((https|http)?://)?([a-z0-9]+[.])|(www.))"
                .plus("\\w+[.|\\/]([a-z0-9]{0,})?[[.]([a-z0-9]{0,})]+((/[\\S&&[^,;\u4e00-\u9fa5]]+)+)?")
                .plus("([.][a-z0-9]{0,}+|/?)")
        val pattern = Pattern.compile(regex.trim())
        val items = "\\s+".toRegex().split(content).dropLastWhile { it.isEmpty() }
        // Lowercasing is only for the scheme check; the returned token keeps its original case.
        val locale = Locale.getDefault()
        val result = items.mapNotNull { item ->
            if (pattern.matcher(item).find()) {
                if (item.lowercase(locale)
                        .startsWith("http://")
                ) item else if (item.lowercase(locale)
                        .startsWith("https://")
                ) item else "http://${item}"
            } else null
        }
        // Only the first matching token is used, and content without a match gives NOT_HTTP.
        return if (result.isNotEmpty()) result[0] else NOT_HTTP
    }

    private fun showNotification(data: PushData?, notificationId: Int) {
        val title = data?.title
        val origin = data?.content
        val notificationHttpHint = extractUrl(origin)
        Timber.tag("MyFcm").d("origin:%s, URL: %s", origin, notificationHttpHint)

        // Open the link directly when the content contains one, otherwise open the map screen
        val mainIntent = when (notificationHttpHint) {
            NOT_HTTP -> Intent(this, MapsActivity::class.java).apply {
                putExtra("push_notification_content", data)
            }
            else -> Intent(
                Intent.ACTION_VIEW,
                Uri.parse(notificationHttpHint)
            )
        }

        // If the target activity is already in the task, activities above it are cleared and the
        // existing instance receives the intent instead of a new one being created.
        mainIntent.addFlags(
            Intent.FLAG_ACTIVITY_CLEAR_TOP or
                    Intent.FLAG_ACTIVITY_SINGLE_TOP
        )
        var mPendingIntent: PendingIntent? = null
        try {
            // Using notificationId as the request code keeps each notification's pending intent
            // separate, and FLAG_UPDATE_CURRENT refreshes the extras when an id repeats. If
            // creation throws, the notification is still posted but without a tap action.
            mPendingIntent = PendingIntent.getActivity(
                this,
                notificationId,
                mainIntent,
                PendingIntent.FLAG_UPDATE_CURRENT or
                        PendingIntent.FLAG_IMMUTABLE
            )
        } catch (e: Throwable) {
            e.printStackTrace()
        }

        val soundUri = Uri.parse("android.resource://" + packageName + "/2131886081")
        // BigTextStyle shows the full body when the notification is expanded, and auto-cancel
        // removes it on tap.
        val notificationBuilder =
            NotificationCompat.Builder(this, "push")
                .setSmallIcon(R.drawable.ic_notification)
                .setTicker(title)
                .setContentTitle(title)
                .setStyle(NotificationCompat.BigTextStyle().bigText(origin))
                .setContentText(origin)
                .setAutoCancel(true)
                .setSound(soundUri)
                .setContentIntent(mPendingIntent)
        val notificationManager = DateUtils.getNotificationManager(this)
        // Posting with an id that is already shown replaces that notification.
        notificationManager.notify(notificationId, notificationBuilder.build())
    }

    private fun sendRegistrationToServer(refreshToken: String) {
        // Each call gets its own IO scope; Tasks.await blocks, so it must stay off the main
        // thread.
        CoroutineScope(Dispatchers.IO + SupervisorJob(null)).launch {
            try {
                // Tasks.await throws if the task fails, which the catch below handles.
                val response = FirebaseMessaging.getInstance().token.also { Tasks.await(it) }
                if (response.isSuccessful) {
                    val token = response.result
                    RideApi.instance.service().bindPushNotifications(getString2("token", ""), PushNotificationRequest(token))
                }
            } catch (ignore: Throwable) {
                ignore.printStackTrace()
            }
        }
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        try {
            val data = remoteMessage.data
            // A message with no data map shows nothing and sends no broadcast.
            if (!data.isNullOrEmpty()) {
                val title: String = data["title"] ?: "Zipway"
                // Last five digits of the current time serve as the fallback notification id
                val id = System.currentTimeMillis().toString()
                // This falls in 0..99999; a time string ending in 01234 gives 1234.
                val defaultId = id.substring(id.length - 5, id.length).toInt()
                val gcmId = data["gcm.message_id"]
                val messageContent = data["body"] ?: ""
                // A blank value becomes null, while a non-numeric value throws and the outer catch
                // drops the whole message.
                val messageType =
                    data["messageType"]?.takeIf { it.isNotBlank() }?.toInt()
                // A numeric message id such as "12345" is used directly, and anything non-numeric
                // falls back to defaultId.
                val notificationId = if (gcmId != null) gcmId.toIntOrNull()
                    ?: defaultId else defaultId
                val brandTitle =
                    if (messageType == 1) "Zip"
                    else title

                Timber.tag("MyFcm").d("sendNotification: id[$gcmId]:$notificationId, title:$brandTitle, content:$messageContent")
                showNotification(PushData(brandTitle, messageContent, messageType), notificationId)
                // The broadcast carries no extras and is sent only after the notification is
                // posted.
                val broadcast = Intent()
                broadcast.action = "google_push_broadcast"
                sendBroadcast(broadcast)
            }
        } catch (e: Throwable) {
            e.printStackTrace()
            Timber.e(e.stackTraceToString())
        }
    }

    /**
     * The passed token is not forwarded; sendRegistrationToServer fetches the token itself.
     */
    override fun onNewToken(s: String) {
        sendRegistrationToServer(s)
    }
}
