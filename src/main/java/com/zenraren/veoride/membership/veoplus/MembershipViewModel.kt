/*
 * Exposes membership operations to the screen: each public method sets the shared loading flag,
 * runs one or two repository calls through the base launch helper, and writes each result into its
 * own LiveData field for observers. Every method clears loading again in both blocks it hands to
 * launch. Result fields start as null and are only replaced by a response, so an observer sees
 * null until the first call of the matching method finishes. Two methods fetch two responses
 * concurrently and publish them together.
 */
package com.zenraren.veoride.membership.veoplus

import androidx.lifecycle.MutableLiveData
import com.zenraren.veoride.base.BaseViewModel
import com.zenraren.veoride.base.models.GenericResponse
import com.zenraren.veoride.membership.models.MarketMembershipData
import com.zenraren.veoride.membership.models.MemberOption
import com.zenraren.veoride.membership.models.RewardStatusData
import com.zenraren.veoride.wallet.membership.CancelBody
import api.RideApi
import status.MembershipStatus

class MembershipViewModel : BaseViewModel() {

    /**
     * Each view model builds its own repository, so every call in this class goes through this
     * single instance.
     */
    private val repository = RideApi()

    // UI state
    val loading = MutableLiveData(false)

    // Data
    val currentMembership = MutableLiveData<GenericResponse<MarketMembershipData>?>(null)
    /**
     * Written by fetchAvailableMemberships and by the combined fetch in
     * fetchAvailableAndCurrentMemberships.
     */
    val availableMemberships = MutableLiveData<GenericResponse<List<MemberOption>>?>(null)
    val savings = MutableLiveData<GenericResponse<Double>?>(null)
    /**
     * Filled either by fetchRewardStatus alone or by fetchCurrentMembershipAndRewardStatus,
     * whichever finishes last.
     */
    val rewardStatus = MutableLiveData<GenericResponse<RewardStatusData>?>(null)
    val buyResult = MutableLiveData<GenericResponse<Boolean>?>(null)
    val cancelResult = MutableLiveData<GenericResponse<Boolean>?>(null)
    val autoRenewResult = MutableLiveData<GenericResponse<Boolean>?>(null)
    val terms = MutableLiveData<GenericResponse<String>?>(null)
    private val membershipOptions = MutableLiveData<Any?>(null)
    /**
     * Set only by fetchCurrentMembershipAndRewardStatus, which pairs the two responses' data
     * payloads.
     */
    val membershipAndReward = MutableLiveData<MembershipStatus?>(null)


    fun fetchMembershipTerms(token: String?) {
        // The flag is shared by all methods, so with overlapping calls the first one to finish
        // turns it off while another is still pending.
        loading.value = true
        launch(
            {
                terms.value = repository.membershipTerms(token)
                loading.value = false
            },
            {
                // Clearing loading here too keeps the flag from staying on when the first block
                // does not finish.
                loading.value = false
            }
        )
    }

    fun fetchRewardStatus(token: String?) {
        loading.value = true
        launch(
            {
                rewardStatus.value = repository.rewardStatus(token)
                loading.value = false
            },
            {
                loading.value = false
            }
        )
    }

    fun buyMembership(token: String?, subscriptionId: String?) {
        loading.value = true
        launch(
            {
                buyResult.value = repository.buyMembership(token, subscriptionId)
                loading.value = false
            },
            {
                loading.value = false
            }
        )
    }

    fun cancelMembership(token: String?, cancelBody: CancelBody) {
        loading.value = true
        launch(
            {
                cancelResult.value = repository.cancelMembership(token, cancelBody)
                loading.value = false
            },
            {
                loading.value = false
            }
        )
    }

    fun enableAutoRenew(token: String?) {
        loading.value = true
        launch(
            {
                autoRenewResult.value = repository.enableAutoRenew(token)
                loading.value = false
            },
            {
                loading.value = false
            }
        )
    }

    /**
     * An empty vehicleType is passed to the repository as is rather than being replaced.
     */
    fun fetchAvailableAndCurrentMemberships(token: String?, vehicleType: String = "") {
        loading.value = true
        launch(
            {
                // Both requests start before either is awaited, so they run concurrently and the
                // wait is about as long as the slower one.
                val request1 = async {  repository.currentMembership(token,vehicleType) }
                val request2 = async {
                    repository.availableMemberships(token,vehicleType)
                }
                // An exception from either request is rethrown by await, so neither field is
                // assigned and only loading is reset.
                val currentMembershipResponse = request1.await()
                val availableMembershipsResponse = request2.await()
                // The casts only fix the static type; the values are assigned as returned.
                currentMembership.value = currentMembershipResponse as GenericResponse<MarketMembershipData>?
                availableMemberships.value = availableMembershipsResponse as GenericResponse<List<MemberOption>>?
                loading.value = false
            },
            {
                loading.value = false
            }
        )
    }

    /**
     * Updates only availableMemberships, leaving currentMembership as it was.
     */
    fun fetchAvailableMemberships(token: String?, vehicleType: String = "") {
        loading.value = true
        launch(
            {
                availableMemberships.value = repository.availableMemberships(token, vehicleType)
                loading.value = false
            },
            {
                loading.value = false
            }
        )
    }
    /**
     * Unlike the other fetches, vehicleType defaults to null here instead of an empty string.
     */
    fun fetchCurrentMembershipAndRewardStatus(token: String?, vehicleType: String? = null) {
        loading.value = true
        launch(
            {
                // A failed request yields null so the other result is still published
                val currentMembershipDeferred = async {
                    try {
                        repository.currentMembership(token,vehicleType)
                    } catch (e: Exception) {
                        null
                    }
                }
                val rewardStatusDeferred = async {
                    try {
                        repository.rewardStatus(token)
                    } catch (e: Exception) {
                        null
                    }
                }
                // A request that threw arrives here as null, and the safe calls below turn it into
                // a null data field.
                val currentMembershipResponse = currentMembershipDeferred.await() as GenericResponse<MarketMembershipData>?
                val rewardStatusResponse = rewardStatusDeferred.await() as GenericResponse<RewardStatusData>?
                currentMembership.value = currentMembershipResponse
                rewardStatus.value = rewardStatusResponse
                // Built even when both requests failed, giving a MembershipStatus whose two parts
                // are both null.
                membershipAndReward.value = MembershipStatus(
                    currentMembershipResponse?.data,
                    rewardStatusResponse?.data
                )
                loading.value = false
            },
            {
                loading.value = false
            }
        )
    }
    /**
     * Here vehicleType has no default, so callers must always supply it.
     */
    fun fetchCurrentMembershipData(token: String?, vehicleType: String) {
        loading.value = true
        launch(
            {
                currentMembership.value = repository.currentMembership(token,vehicleType)
                loading.value = false
            },
            {
                loading.value = false
            }
        )
    }

    fun fetchMembershipSavings(token: String?) {
        loading.value = true
        launch(
            {
                // The result is published whole, so observers read the Double from the response's
                // data.
                savings.value = repository.membershipSavings(token)
                loading.value = false
            },
            {
                loading.value = false
            }
        )
    }
}
