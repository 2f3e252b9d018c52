/*
 * Holds a user's profile state as LiveData for observers. getUserProfile, setIsEduMode and
 * updateUserProfile each send a request through its own RideApi instance inside launch. Their
 * replies go to profile, educationMode or updateResult, and the loading flag tracks whether a
 * request is running.
 */
package com.zenraren.veoride.settings

import androidx.lifecycle.MutableLiveData
import com.zenraren.veoride.base.BaseViewModel
import com.zenraren.veoride.base.models.GenericResponse
import api.RideApi

class ProfileViewModel : BaseViewModel() {

    private val api = RideApi()
    val tag = MutableLiveData(ProfileFragment::class.simpleName)
    val loading = MutableLiveData(false)

    val profile = MutableLiveData<UserProfileData?>(null)
    val educationMode = MutableLiveData<GenericResponse<Boolean>?>(null)

    val updateResult = MutableLiveData<GenericResponse<Boolean>?>(null)

    // The loading flag is cleared once the request finishes, on success or error.
    fun getUserProfile(token: String) {
        loading.value = true

        launch({
            // Only the response's data payload is kept, so profile stays null until a request
            // completes.
            profile.value = api.getUserProfile(token).data
            loading.value = false
        },
            { loading.value = false })
    }

    fun setIsEduMode(token: String, isEducation: Boolean) {
        // Only isEducationMode is set, so every other field of the request stays at its null
        // default.
        val request = UpdateUserProfileRequest()
        request.isEducationMode = isEducation
        loading.value = true
        launch({
            // This stores the whole GenericResponse, not just the flag, so observers get the
            // response wrapper.
            educationMode.value = api.updateEducationMode(token, request)
            loading.value = false
        },
            { loading.value = false })
    }

    fun updateUserProfile(token: String?, request: UpdateUserProfileRequest) {
        launch({ updateResult.value = api.updateUserProfile(token, request) },
            { loading.value = false })
    }
}
