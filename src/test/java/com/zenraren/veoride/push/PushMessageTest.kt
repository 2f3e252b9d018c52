package com.zenraren.veoride.push

import android.app.NotificationManager
import android.content.Context
import android.os.Bundle
import com.google.firebase.messaging.RemoteMessage
import com.zenraren.veoride.maps.ui.MapsActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A push message that the system hands to the app's messaging service is shown on the app's "push" channel and opens the map with its text. */
@RunWith(RobolectricTestRunner::class)
class PushMessageTest {

    @Test
    fun aMessageIsShownAndHandsItsPushDataToTheMap() {
        val service = Robolectric.setupService(MyFirebaseMessagingService::class.java)
        service.onMessageReceived(RemoteMessage(Bundle().apply {
            putString("title", "Ride credit")
            putString("body", "You got a free ride")
        }))
        val manager = service.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val notification = shadowOf(manager).allNotifications.single()
        assertEquals("push", notification.channelId)
        assertEquals("Ride credit", shadowOf(notification).contentTitle)
        assertEquals("You got a free ride", shadowOf(notification).contentText)
        val intent = shadowOf(notification.contentIntent).savedIntent
        assertEquals(MapsActivity::class.java.name, intent.component!!.className)
        @Suppress("DEPRECATION")
        assertEquals(PushData("Ride credit", "You got a free ride", null), intent.getParcelableExtra<PushData>("push_notification_content"))
    }
}
