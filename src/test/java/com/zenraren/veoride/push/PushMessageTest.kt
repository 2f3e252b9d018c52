package com.zenraren.veoride.push

import android.app.NotificationChannel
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
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PushMessageTest {

    private fun receive(vararg data: Pair<String, String>): android.app.Notification {
        val service = Robolectric.setupService(MyFirebaseMessagingService::class.java)
        val manager = service.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // the channel that VeorideApplication creates at start
        manager.createNotificationChannel(NotificationChannel("push", "push", NotificationManager.IMPORTANCE_DEFAULT))
        service.onMessageReceived(RemoteMessage(Bundle().apply { for ((k, v) in data) putString(k, v) }))
        return shadowOf(manager).allNotifications.single()
    }

    @Test
    fun aMessageIsShownAndHandsItsPushDataToTheMap() {
        val notification = receive("title" to "Ride credit", "body" to "You got a free ride")
        assertEquals("Ride credit", shadowOf(notification).contentTitle)
        assertEquals("You got a free ride", shadowOf(notification).contentText)
        val intent = shadowOf(notification.contentIntent).savedIntent
        assertEquals(MapsActivity::class.java.name, intent.component!!.className)
        @Suppress("DEPRECATION")
        assertEquals(PushData("Ride credit", "You got a free ride", null), intent.getParcelableExtra<PushData>("push_notification_content"))
    }

    @Test
    fun aLinkInTheMessageOpensTheLink() {
        val notification = receive("body" to "See www.example.com/news today")
        assertEquals("http://www.example.com/news", shadowOf(notification.contentIntent).savedIntent.dataString)
    }
}
