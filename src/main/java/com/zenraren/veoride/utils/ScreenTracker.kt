/*
 * Groups three static helpers: logging screen views through Analytics, turning a drawable resource
 * into a map marker icon, and fetching per-area feature settings. The fetch runs asynchronously
 * through Retrofit's enqueue. It returns nothing and writes its results under string keys through
 * putBoolean2 and putInt2, so callers only see new values after the response has arrived.
 */
package com.zenraren.veoride.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import com.zenraren.veoride.base.models.GenericResponse
import com.zenraren.veoride.feature.AreaFeaturesData
import com.zenraren.veoride.maps.CustomerApi
import com.zenraren.veoride.net.client.ApiClient
import com.google.android.gms.maps.model.BitmapDescriptor as MarkerIcon
import com.google.android.gms.maps.model.BitmapDescriptorFactory as MarkerIconFactory
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ScreenTracker {

    companion object {

        /** Logs that a screen was shown, under the screen's name. */
        fun trackScreen(screenName: String) {
            Analytics.logEvent("screen_view", JSONObject().put("screen_name", screenName))
        }

        /**
         * Draws the drawable at its intrinsic size into a new ARGB_8888 bitmap and wraps that as a
         * marker icon. The result is null when the resource gives no drawable. A drawable without
         * a positive intrinsic size makes createBitmap throw.
         */
        fun loadBitmapFromDrawable(@DrawableRes id: Int, context: Context): MarkerIcon? {
            val drawable = ContextCompat.getDrawable(context, id)
            // Bounds must be set before drawing, because default bounds are empty and nothing
            // would be drawn.
            drawable?.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
            val bitmap =
                drawable?.let { Bitmap.createBitmap(it.intrinsicWidth, it.intrinsicHeight, Bitmap.Config.ARGB_8888) }
            val canvas = bitmap?.let { Canvas(it) }
            if (canvas != null) {
                drawable?.draw(canvas)
            }
            return bitmap?.let { MarkerIconFactory.fromBitmap(it) }
        }

        fun fetchAreaFeatures(token: String) {
            val it = ApiClient.getRetrofit(1).create(CustomerApi::class.java)
                .getAreaFeaturesCall(token)
            it.enqueue(object : Callback<GenericResponse<AreaFeaturesData>> {
                override fun onResponse(call: Call<GenericResponse<AreaFeaturesData>>, response: Response<GenericResponse<AreaFeaturesData>>) {
                    val resp = response.body()
                    // Only a present body with code 0 updates anything. HTTP errors, other codes
                    // and network failures leave previously written values in effect.
                    if (resp != null && resp.code == 0) {
                        // group rides
                        if ((resp.data as AreaFeaturesData).groupRide?.enabled == true) {
                            // A missing or disabled groupRide writes false, so a true left from an
                            // earlier response is overwritten.
                            putBoolean2("sp_is_gr_enabled", true)
                        } else {
                            putBoolean2("sp_is_gr_enabled", false)
                        }
                        // group rides - id verification
                        if ((resp.data as AreaFeaturesData).groupRide?.guestVerificationEnabled == true) {
                            putBoolean2("spIsGrAgeVerificationEnabled", true)
                        } else {
                            putBoolean2("spIsGrAgeVerificationEnabled", false)
                        }

                        // solo rides - id verification
                        if ((resp.data as AreaFeaturesData).ageVerification?.ageVerificationEnabled == true) {
                            putInt2("marketAge", (resp.data as AreaFeaturesData).ageVerification!!.age)
                        } else {
                            putBoolean2("accept_any_id_to_start_ride", false)
                        }
                    }
                }

                override fun onFailure(call: Call<GenericResponse<AreaFeaturesData>>, t: Throwable) {
                    // no op
                }
            })
        }
    }
}
