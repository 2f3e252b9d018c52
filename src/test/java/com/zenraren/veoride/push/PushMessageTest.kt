/*
 * Feeds a message straight to MyFirebaseMessagingService and inspects what it posts through
 * Robolectric's shadows: exactly one notification, with its channel, title, text and content
 * intent. That intent is then used to build MapsActivity, which must show the message body in a
 * dialog tagged "push notification".
 */
package com.zenraren.veoride.push

import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.zenraren.veoride.R
import com.zenraren.veoride.Rider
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
        // Title and body are plain keys in the Bundle the RemoteMessage is built from.
        service.onMessageReceived(RemoteMessage(Bundle().apply {
            putString("title", "Ride credit")
            putString("body", "You got a free ride")
        }))
        val manager = service.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // single() fails if the service posted no notification or more than one.
        val notification = shadowOf(manager).allNotifications.single()
        assertEquals("push", notification.channelId)
        assertEquals("Ride credit", shadowOf(notification).contentTitle)
        assertEquals("You got a free ride", shadowOf(notification).contentText)
        val intent = shadowOf(notification.contentIntent).savedIntent
        assertEquals(MapsActivity::class.java.name, intent.component!!.className)
        // getParcelableExtra(String) is deprecated from API 33, hence the suppression.
        @Suppress("DEPRECATION")
        assertEquals(PushData("Ride credit", "You got a free ride", null), intent.getParcelableExtra<PushData>("push_notification_content"))
        // The map that the tap opens shows the message's text.
        val rider = Rider()
        // The Rider started just before this is stopped only after the map is closed.
        val maps = Robolectric.buildActivity(MapsActivity::class.java, intent).setup()
        // The cast fails if no fragment has that tag.
        val dialog = maps.get().supportFragmentManager.findFragmentByTag("push notification") as DialogFragment
        assertEquals("You got a free ride", dialog.requireView().findViewById<TextView>(R.id.detail).text.toString())
        maps.close()
        rider.stop()
    }
}
