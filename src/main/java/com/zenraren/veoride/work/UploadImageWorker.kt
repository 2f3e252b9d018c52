/*
 * Runs on WorkManager's background thread, so both requests are synchronous. The first is a
 * Retrofit call for the ride's upload URL; the second is a plain OkHttp PUT of the file to that
 * URL.
 */
package com.zenraren.veoride.work

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.zenraren.veoride.net.client.ApiClient
import com.zenraren.veoride.upload.PhotoUploadApi
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.asRequestBody
import java.io.File

/**
 * Uploads a ride's parking photo: asks the server for the ride's one-time upload URL, then PUTs the
 * JPEG there. A failed request is retried by WorkManager; a missing photo or ride is not.
 */
class UploadImageWorker(context: Context, params: WorkerParameters) : Worker(context, params) {

    override fun doWork(): Result {
        val path = inputData.getString("worker_data_photo_path") ?: return Result.failure()
        val rideId = inputData.getLong("worker_data_RIDE_ID", -1L)
        val file = File(path)
        // Only upload type 1 is handled. Any other type, a missing ride id (read as -1) or a
        // missing file fails at once with no retry.
        if (inputData.getInt("worker_data_upload_type_ride_image", 0) != 1 || rideId < 0 || !file.exists()) {
            return Result.failure()
        }
        val token = applicationContext.getSharedPreferences("save_name", Context.MODE_PRIVATE).getString("token", null)
        return try {
            val url = ApiClient.getRetrofit(1).create(PhotoUploadApi::class.java)
                .getPhotoUploadUrl(token, rideId.toString()).execute().body()
            // No body (an HTTP error status), a non-zero code or an empty URL all lead to a retry.
            if (url == null || url.code != 0 || url.data.isNullOrEmpty()) return Result.retry()
            val request = Request.Builder().url(url.data).put(file.asRequestBody("image/jpeg".toMediaType())).build()
            // The PUT goes through a separate client that has neither ApiClient's network check
            // nor an Authorization header. use closes the response, and a non-2xx status leads to
            // a retry.
            OkHttpClient().newCall(request).execute().use { if (it.isSuccessful) Result.success() else Result.retry() }
        } catch (e: Exception) {
            // Any exception, including a network failure in either request, leads to a retry.
            Result.retry()
        }
    }
}
