/*
 * Retrofit contract that fetches a photo upload URL for one ride. The token goes into the
 * Authorization header exactly as given, and rideId fills the path.
 */
package com.zenraren.veoride.upload;

import com.zenraren.veoride.base.models.GenericResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Path;

public interface PhotoUploadApi {
    @GET("/api/customers/rides/{rideId}/photos/upload-url")
    Call<GenericResponse<String>> getPhotoUploadUrl(
            @Header("Authorization") String token,
            @Path("rideId") String rideId
    );

}
