/*
 * Drives a phone-number sign-up screen: it holds the form inputs and request status as LiveData,
 * derives button states and a countdown label from them, and sends verification, promo-code,
 * location and area-feature requests. Each request method builds a Retrofit service through
 * ApiClient, and its callback writes the outcome into LiveData the screen observes instead of
 * returning a value. verifyCode reads phoneNumber, verificationCode and referralCode, so those
 * must be filled first. On success it stores a bearer token in shared preferences, which
 * redeemPromoCode later reads. Screen actions are sent as plain strings through
 * customerSupportActionLive.
 */
package com.zenraren.veoride.login.registration

import android.os.Build
import android.text.TextUtils
import android.view.View

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map

import com.amplitude.api.Amplitude

import com.zenraren.veoride.base.BaseViewModel
import com.zenraren.veoride.base.VeorideApplication
import com.zenraren.veoride.base.models.GenericResponse
import com.zenraren.veoride.feature.AreaFeaturesData
import com.zenraren.veoride.login.verification.AccessTokenData
import com.zenraren.veoride.login.verification.VerifyCodeRequest
import com.zenraren.veoride.maps.models.Location
import com.zenraren.veoride.redeem.RedeemPromoCodeRequest
import com.zenraren.veoride.utils.Analytics
import com.zenraren.veoride.utils.SharedPrefsUtils
import com.zenraren.veoride.utils.putLong2

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import com.zenraren.veoride.membership.api.MembershipApi

import com.zenraren.veoride.net.client.ApiClient

import api.VerificationApi

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import timber.log.Timber

/**
 * Callbacks below write LiveData with setValue, which works because Retrofit's enqueue callbacks
 * and the Rx observeOn call both deliver results on the main thread.
 */
class TestVerificationViewModel : BaseViewModel() {
    /**
     * Starting value of remainingSeconds, so the countdown label first reads 0:15 and the resend
     * gate starts closed.
     */
    private val resendCountdownSeconds: Long = 15

    val phoneNumber = MutableLiveData("")
    val areaCode = MutableLiveData("")
    /**
     * A Kotlin property starting with "is" would get a Java getter named isLoading; this pins the
     * getter name to getIsLoading for Java and binding callers.
     */
    @get:JvmName("getIsLoading")
    val isLoading = MutableLiveData(false)
    val errorFlag = MutableLiveData(false)
    val groupRideEnabled = MutableLiveData(false)
    /**
     * Holds the body of the last submitLocation reply, which is null both before any call and when
     * the reply had no body.
     */
    val sendSmsResponse = MutableLiveData<GenericResponse<*>?>(null)
    val isDisplayDuringOnBoarding = MutableLiveData(true)
    val regulations: MutableLiveData<Any?> = MutableLiveData()
    /**
     * Carries action strings for the screen; the values set in this class are
     * call_customer_support, verify_id_two and rules_sliding_pages.
     */
    val customerSupportActionLive = MutableLiveData<String>()
    /**
     * Must hold exactly six digits, or verifyCode sends nothing.
     */
    val verificationCode = MutableLiveData<String>()
    private val remainingSeconds = MutableLiveData(resendCountdownSeconds)

    // promo code related code
    val promoCode = MutableLiveData("")
    val promoRedeemResult = MutableLiveData<Int>()

    /**
     * Receives every code verifyCode finds in a reply body, including 0 on success, before the
     * branch on that code runs.
     */
    val verifyCodeResult = MutableLiveData<Int>()

    val groupRideStatus  = MutableLiveData(false)

    val smsCode = MutableLiveData("")

    // optional input
    val referralCode = MutableLiveData("")

    /**
     * True only for exactly ten characters, with no digit check: 5551234567 gives true, while
     * null, nine or eleven characters give false.
     */
    val mShouldEnableSaveButtonLiveData: LiveData<Boolean?> = phoneNumber.map { phone: String? ->
        (!TextUtils.isEmpty(phone)) && phone?.length == 10
    }

    /**
     * Opens once remainingSeconds reaches zero or below, so it is false at the starting value of
     * 15.
     */
    private val mShouldEnableResendButton: LiveData<Boolean?> = remainingSeconds.map { seconds: Long ->
        seconds <= 0
    }

    /**Remaining seconds until a resend is allowed, formatted as 0:ss*/
    val mTimerToResendVerificationCodeText: LiveData<String?> = remainingSeconds.map { seconds: Long ->
        formatCountdown(seconds)
    }

    val toastMessage = MutableLiveData<Boolean>()

    /**
     * True for a null or empty promo code, and it is recomputed on each promoCode change.
     */
    val mIsPromoCodeEmpty = promoCode.map { code: String? ->
        TextUtils.isEmpty(
            code
        )
    }

    /**True when the phone number has more than nine characters*/
    private val mIsPhoneNumberValidLiveData =
        phoneNumber.map { phone: String -> !TextUtils.isEmpty(phone) && phone.length > 9 }

    val extraLiveData = MutableLiveData<Any>()

    /**The send step of the phone page, set by VerificationController*/
    val signupStep = MutableLiveData<View.OnClickListener>()

    /**
     * Request Customer Support
     */
    fun requestCustomerSupport() {
        customerSupportActionLive.setValue("call_customer_support")
    }

    fun redeemPromoCode() {
        // Reads the token that verifyCode saves, which already carries the Bearer prefix.
        val token: String? = SharedPrefsUtils.getToken(VeorideApplication.getAppContext())
        // Without a token, no request is made and no LiveData changes.
        if (token == null) {
            Timber.d("Token is null")
            return
        }
        // The promo code is sent as it stands, even when empty.
        val request = RedeemPromoCodeRequest(promoCode.getValue())
        ApiClient.getRetrofit(1)
            .create(MembershipApi::class.java).redeemPromoCode(token, request).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<Any> {
                override fun onSubscribe(d: Disposable) {}
                override fun onNext(o: Any) {
                    // The cast assumes the stream emits a GenericResponse; any other type would
                    // throw here.
                    handleResponse(o as GenericResponse<*>)
                }

                override fun onError(e: Throwable) {
                    // A network or parsing error writes false to errorFlag and leaves
                    // promoRedeemResult untouched.
                    errorFlag.setValue(false)
                }

                override fun onComplete() {
                }

                fun handleResponse(stringGenericResponse: GenericResponse<*>) {
                    promoRedeemResult.setValue(stringGenericResponse.code)
                }
            })
    }

    /**
     * Request to re-send the sms code given the phone number
     */
    fun resendSmsCode() {
        // The phone number doubles as the account id, and the !! fails on null. toLong throws on
        // empty or non-digit text, such as the empty starting value.
        val accountId = phoneNumber.getValue()
        ApiClient.getRetrofit(1).create(VerificationApi::class.java)
            .sendSmsCode(accountId!!.toLong()).enqueue(object : Callback<GenericResponse<Any?>> {
                override fun onResponse(
                    call: Call<GenericResponse<Any?>>,
                    response: Response<GenericResponse<Any?>>
                ) {
                    val body = response.body()
                    // Logged once any reply arrives, whether or not it has a body.
                    Analytics.logEvent("sms_sent", null)
                    if (body != null) {
                        // the response code is read but not acted on
                        body.code
                    } else {
                        // Retrofit gives a null body for non-success HTTP replies, so those land
                        // here.
                        errorFlag.setValue(false)
                    }
                }

                override fun onFailure(call: Call<GenericResponse<Any?>>, t: Throwable) {
                    errorFlag.setValue(false)
                }
            })
    }

    /**
     * The token is used as the caller passes it and is not read from preferences.
     */
    fun submitLocation(token: String?, pickup: Location?) {
        ApiClient.getRetrofit(1).create(VerificationApi::class.java)
            .submitLocation(pickup, token)
            .enqueue(object : Callback<GenericResponse<Boolean>> {
                override fun onResponse(
                    call: Call<GenericResponse<Boolean>>,
                    response: Response<GenericResponse<Boolean>>
                ) {
                    val body = response.body()
                    // A null body is forwarded as is, so observers must accept null.
                    sendSmsResponse.setValue(body)
                }

                override fun onFailure(call: Call<GenericResponse<Boolean>>, t: Throwable) {
                    errorFlag.setValue(false)
                }
            })
    }


    /**
     * Verifies the six-digit code and stores the returned access token
     */
    fun verifyCode() {
        if (verificationCode.getValue() == null) {
            return
        }
        // The regex must match the whole string: 123456 passes, but 12345 or 12a456 returns
        // silently, with no request and no flag change.
        if (!verificationCode.getValue()!!.matches("\\d{6}".toRegex())) {
            return
        }
        var verifyCodeRequest: VerifyCodeRequest
        // Four cases follow, but referralCode is sent only when the phone number is usable.
        // Otherwise the request carries null for it.
        if (TextUtils.isEmpty(referralCode.value)) {
            // A phone number counts as usable when its trimmed text is non-empty and its untrimmed
            // text is all digits. 5551234567 goes out as a Long, while +15551234567 or " 555" send
            // 0.
            verifyCodeRequest =
                if (phoneNumber.value?.trim()
                        ?.isNotEmpty() == true && phoneNumber.value?.let { TextUtils.isDigitsOnly(it) } == true) {
                    VerifyCodeRequest(
                        "4.3.2", verificationCode.value, phoneNumber.value!!.toLong(),
                        Build.MODEL,
                        0,
                        null
                    )
                } else {
                    VerifyCodeRequest(
                        "4.3.2", verificationCode.value, 0,
                        Build.MODEL,
                        0,
                        null
                    )
                }
        } else {
            // With a referral code but an unusable phone number, the code is dropped and null is
            // sent.
            verifyCodeRequest =
                if (phoneNumber.value?.trim()
                        ?.isNotEmpty() == true && phoneNumber.value?.let { TextUtils.isDigitsOnly(it) } == true) {
                    VerifyCodeRequest(
                        "4.3.2", verificationCode.value, phoneNumber.value!!.toLong(),
                        Build.MODEL,
                        0,
                        referralCode.value
                    )
                } else {
                    VerifyCodeRequest(
                        "4.3.2", verificationCode.value, 0,
                        Build.MODEL,
                        0,
                        null
                    )
                }
        }
        ApiClient.getRetrofit(1).create(VerificationApi::class.java)
            .verifyCode(verifyCodeRequest).enqueue(object : Callback<GenericResponse<AccessTokenData>> {
                override fun onResponse(
                    call: Call<GenericResponse<AccessTokenData>>,
                    response: Response<GenericResponse<AccessTokenData>>
                ) {
                    val body = response.body()
                    if (body != null) {
                        val code = body.code
                        // Set before the when, so observers see failure codes as well as success.
                        verifyCodeResult.value = code
                        when (code) {
                            0 -> {
                                // The token is saved with a Bearer prefix, so a token abc is
                                // stored as "Bearer abc".
                                val acessToken: String? = (body.data as AccessTokenData).token
                                SharedPrefsUtils.saveToken(
                                    VeorideApplication.getAppContext(),
                                    "Bearer $acessToken"
                                )
                                // The rider's phone, which the help page is opened with
                                verifyCodeRequest.phone?.let { putLong2("phone", it) }
                                // isLogin picks the next step. Returning users get verify_id_two,
                                // and new users are logged to Amplitude and get
                                // rules_sliding_pages.
                                if ((body.data as AccessTokenData).isLogin) {
                                    customerSupportActionLive.value = "verify_id_two"
                                } else {
                                    Amplitude.getInstance().logEvent("new_user_sign_up")
                                    customerSupportActionLive.value = "rules_sliding_pages"
                                }
                            }
                            // 4002 gets the same handling as every other non-zero code.
                            4002 -> errorFlag.value = false
                            else -> errorFlag.value = false
                        }
                    } else {
                        errorFlag.value = false
                    }
                }

                override fun onFailure(call: Call<GenericResponse<AccessTokenData>>, t: Throwable) {
                    errorFlag.value = false
                }
            })
    }

    private fun formatCountdown(timeInSeconds: Long): String {
        // Single digits are zero-padded, so 7 gives 0:07 and 15 gives 0:15.
        val formattedSeconds = if (timeInSeconds < 10) "0$timeInSeconds" else "" + timeInSeconds
        return String.format("0:%s", formattedSeconds)
    }

    /**
     * Pass the area code to get back feature flags about the area
     * @param code
     */
    fun loadAreaFeatures(code: String?) {
        // The area code is passed through unchanged, and may be null.
        ApiClient.getRetrofit(1).create(VerificationApi::class.java)
            .getAreaFeatures(code).enqueue(object : Callback<GenericResponse<AreaFeaturesData>> {
                override fun onResponse(
                    call: Call<GenericResponse<AreaFeaturesData>>,
                    response: Response<GenericResponse<AreaFeaturesData>>
                ) {
                    val body = response.body()

                    //setting group ride status
                    if (body != null && body.code == 0 && body.data != null && (body.data as AreaFeaturesData).groupRide != null && (body.data as AreaFeaturesData).groupRide!!.enabled != null) {
                        // Reached only with code 0 and a non-null groupRide.enabled. A null body
                        // or any missing link in that chain sets false instead.
                        groupRideEnabled.value = (body.data as AreaFeaturesData).groupRide!!.enabled
                    } else {
                        groupRideEnabled.setValue(false)
                    }

                    //setting LiveData for Rules Display
                    if (body != null && body.code == 0 && body.data != null && (body.data as AreaFeaturesData).regulation != null && (body.data as AreaFeaturesData).regulation!!.displayDuringOnBoarding != null) {
                        // postValue queues these updates on the main thread, so they reach
                        // observers after groupRideEnabled, which setValue updates at once.
                        isDisplayDuringOnBoarding.postValue(
                            (body.data as AreaFeaturesData).regulation!!
                                .displayDuringOnBoarding
                        )
                        regulations.postValue((body.data as AreaFeaturesData).regulation!!.regulations)
                    } else {
                        // When the regulation data is missing, isDisplayDuringOnBoarding keeps its
                        // previous value (true at start) and regulations stay unchanged.
                        errorFlag.setValue(false)
                    }
                }

                override fun onFailure(call: Call<GenericResponse<AreaFeaturesData>>, t: Throwable) {
                    // On failure only errorFlag changes, so groupRideEnabled keeps its previous
                    // value.
                    errorFlag.setValue(false)
                }
            })
    }
}
