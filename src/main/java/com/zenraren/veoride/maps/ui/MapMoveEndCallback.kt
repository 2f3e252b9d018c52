/*
 * Runs when the map camera stops: if the target differs from the activity's last camera target,
 * the new coordinates are copied into the activity's cameraLocation and a map_move_end event
 * carrying the target as a Location is posted on the default EventBus.
 */
package com.zenraren.veoride.maps.ui

import android.location.Location
import com.zenraren.veoride.message.EventWithBody
import com.google.android.gms.maps.GoogleMap
import org.greenrobot.eventbus.EventBus

/**
 * 地图停止移动时的回调
 */
internal class MapMoveEndCallback(
    private val googleMap: GoogleMap,
    private val activity: MapsActivity,
) : () -> Unit {
    override fun invoke() {
        val newPoi = googleMap.cameraPosition
        // Exact double comparison; a null lastCameraTarget never matches, so the event is posted.
        if (activity.lastCameraTarget?.latitude == newPoi.target.latitude
            && activity.lastCameraTarget?.longitude == newPoi.target.longitude
        ) {
            // 移动后位置未变化时不触发此事件。
            return
        }

        val targetLocation = Location("target location")
        targetLocation.latitude = newPoi.target.latitude
        targetLocation.longitude = newPoi.target.longitude

        // cameraLocation is only updated if it already exists; it is not created here, and
        // lastCameraTarget is not changed by this callback.
        activity.cameraLocation?.latitude = newPoi.target.latitude
        activity.cameraLocation?.longitude = newPoi.target.longitude

        val eventWithBody: EventWithBody<Location> = EventWithBody("map_move_end")
        eventWithBody.eventData = targetLocation
        EventBus.getDefault().post(eventWithBody)
    }
}
