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
import icons.MarkerIcon
import icons.MarkerIconFactory
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ScreenTracker {

    companion object {

        fun loadBitmapFromDrawable(@DrawableRes id: Int, context: Context): MarkerIcon? {
            val drawable = ContextCompat.getDrawable(context, id)
            // Bounds must be set before draw. A null drawable gives a null result, and a drawable
            // with no intrinsic size (-1) makes createBitmap throw.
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
            it.enqueue(object : Callback<GenericResponse> {
                override fun onResponse(call: Call<GenericResponse>, response: Response<GenericResponse>) {
                    val resp = response.body()
                    // Only a non-null body with code 0 updates preferences; any other response
                    // leaves stored values unchanged.
                    if (resp != null && resp.code == 0) {
                        // group rides
                        if ((resp.data as AreaFeaturesData).groupRide?.enabled == true) {
                            putBoolean("sp_is_gr_enabled", true)
                        } else {
                            putBoolean("sp_is_gr_enabled", false)
                        }
                        // group rides - id verification
                        if ((resp.data as AreaFeaturesData).groupRide?.guestVerificationEnabled == true) {
                            putBoolean("spIsGrAgeVerificationEnabled", true)
                        } else {
                            putBoolean("spIsGrAgeVerificationEnabled", false)
                        }

                        // solo rides - id verification
                        if ((resp.data as AreaFeaturesData).ageVerification?.ageVerificationEnabled == true) {
                            // When age verification is on, only the market age is stored; the flag
                            // below is written only when it is off.
                            putInt("marketAge", (resp.data as AreaFeaturesData).ageVerification.age)
                        } else {
                            putBoolean("accept_any_id_to_start_ride", false)
                        }
                    }
                }

                // Network failures are ignored, so previously stored values stay.
                override fun onFailure(call: Call<GenericResponse>, t: Throwable) {
                    // no op
                }
            })
        }
    }
}
