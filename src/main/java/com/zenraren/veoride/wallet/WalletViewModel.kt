/*
 * Holds the wallet screens' state as LiveData and fills it from WalletRepository calls run through
 * the base class's launch. Each request method takes an auth token, raises loading, runs its
 * repository calls inside launch and writes the result into the matching LiveData; the error
 * handlers, except those of addCard, only lower loading. Several changing calls (setting a default
 * card, adding a card, depositing, buying a membership) fetch again afterwards in the same block,
 * so the listing LiveData follows the change. Adding a card has two stages: Stripe turns the card
 * parameters into a token on the device, and that token's id is then sent to the backend through
 * addNewPaymentCard.
 */
package com.zenraren.veoride.wallet

import androidx.lifecycle.MutableLiveData

import com.zenraren.veoride.base.BaseViewModel
import com.zenraren.veoride.base.VeorideApplication
import com.zenraren.veoride.base.models.GenericResponse
import com.zenraren.veoride.membership.models.BuyMembership
import com.zenraren.veoride.membership.models.MemberOption
import com.zenraren.veoride.redeem.RedeemPromoCodeRequest
import com.zenraren.veoride.settings.UpdateUserProfileRequest
import com.zenraren.veoride.settings.UserProfileData
import com.zenraren.veoride.utils.Analytics
import com.zenraren.veoride.wallet.bean.AddCardRequest
import com.zenraren.veoride.wallet.bean.AddCardResult
import com.zenraren.veoride.wallet.bean.AddDepositWithIdRequest
import com.zenraren.veoride.wallet.bean.DepositOptionData
import com.zenraren.veoride.wallet.bean.PaymentMethod
import com.zenraren.veoride.wallet.home.WalletMainFragment
import com.stripe.android.ApiResultCallback
import com.stripe.android.PaymentConfiguration
import com.stripe.android.model.CardParams
import com.stripe.android.model.Token

import stubs.stripe.Stripe
import timber.log.Timber

import repository.WalletRepository

class WalletViewModel : BaseViewModel() {
    /**
     * Each ViewModel instance builds its own repository, and every request method below goes
     * through it.
     */
    private val repository: WalletRepository = WalletRepository()

    /**
     * The starting screen is the wallet main fragment; observers switch screens by the simple
     * class name held here.
     */
    // Screens read the LiveData below both as properties and through getX(); the JVM getter names
    // keep the two apart.
    @get:JvmName("fragmentNameData") var fragmentName = MutableLiveData(WalletMainFragment::class.simpleName)
    /**
     * Returns the same MutableLiveData object the property holds, so a value posted through either
     * one reaches observers of both.
     */
    fun getFragmentName() = fragmentName

    @get:JvmName("loadingData") var loading = MutableLiveData(false)
    fun getLoading() = loading

    @get:JvmName("balanceData") val balance = MutableLiveData<Double?>(null)
    fun getBalance() = balance

    @get:JvmName("balanceDetailData") val balanceDetail = MutableLiveData<GenericResponse<UserProfileData>?>(null)
    fun getBalanceDetail() = balanceDetail

    private val balanceHistory = MutableLiveData<Any?>(null)
    fun getBalanceHistory() = balanceHistory

    private val addCardResult = MutableLiveData<GenericResponse<Boolean>?>(null)
    fun getAddCardResult() = addCardResult

    private val deleteResult = MutableLiveData<GenericResponse<Boolean>?>(null)
    fun getDeleteResult() = deleteResult

    private val defaultResult = MutableLiveData<GenericResponse<Boolean>?>(null)
    fun getDefaultResult() = defaultResult


    @get:JvmName("depositOptionsData") val depositOptions = MutableLiveData<GenericResponse<List<DepositOptionData>>?>(null)
    fun getDepositOptionList() = depositOptions

    private val paymentResult = MutableLiveData<Any?>(null)
    fun getPaymentResult() = paymentResult

    @get:JvmName("redeemResultData") val redeemResult = MutableLiveData<GenericResponse<Boolean>?>(null)
    fun getRedeemResult() = redeemResult

    @get:JvmName("invitationCodeData") val invitationCode = MutableLiveData<GenericResponse<UserProfileData>?>(null)
    fun getInvitationCodeResult() = invitationCode

    @get:JvmName("paymentMethodsData") val paymentMethods = MutableLiveData<GenericResponse<ArrayList<PaymentMethod>>?>(null)
    fun getPaymentMethods() = paymentMethods

    @get:JvmName("depositResultData") val depositResult = MutableLiveData<GenericResponse<Boolean>?>(null)
    fun getDepositResult() = depositResult

    @get:JvmName("autoReloadResultData") val autoReloadResult = MutableLiveData<GenericResponse<Boolean>?>(null)
    fun getAutoReloadResult() = autoReloadResult

    private val autoReloadSettings = MutableLiveData<UserProfileData?>(null)
    fun getAutoReloadSettings() = autoReloadSettings

    @get:JvmName("membershipOptionsData") val membershipOptions = MutableLiveData<List<MemberOption>?>(null)
    fun getMembershipOptionList() = membershipOptions

    /** The card a deposit is charged to: the default one of the last payment list. */
    val selectedPaymentMethod = MutableLiveData<PaymentMethod?>(null)

    /**
     * Publishes only the data part of the response, so membershipOptions becomes null both when
     * the repository returns null and when the response's data is null.
     */
    fun getMembershipOptions(token: String) {
        // Every request method below sets loading to true before launching, but only the error
        // path sets it back to false here; clearing it after success is left to launch or
        // to observers.
        loading.value = true
        launch(
            block = {
                membershipOptions.value = repository.getMembershipOptions(token)?.data
            },
            error = {
                loading.value = false
            }
        )
    }

    fun getInvitationCode(token: String) {
        loading.value = true
        launch(
            block = {
                invitationCode.value = repository.getInvitationCode(token)
            },
            error = {
                loading.value = false
            }
        )
    }

    /**
     * The whole GenericResponse is published, not just its payload, so screens unwrap the list
     * themselves.
     */
    fun getPaymentMethodList(token: String) {
        loading.value = true
        launch(
            block = {
                paymentMethods.value = repository.getPaymentMethodList(token)
            },
            error = {
                loading.value = false
            }
        )
    }

    fun getDepositOptions(token: String) {
        loading.value = true
        launch(
            block = {
                depositOptions.value = repository.getDepositOptions(token)
            },
            error = {
                loading.value = false
            }
        )
    }

    /**
     * Sums deposit and ride credit, with a missing credit counted as zero and a missing deposit
     * giving null: deposit 10.0 with credit 2.5 gives 12.5, deposit 10.0 with no credit gives
     * 10.0, and no deposit with credit 5.0 gives null.
     */
    fun getUserCurrentBalance(token: String) {
        loading.value = true
        launch(
            block = {
                val balanceResult = repository.getUserCurrentBalance(token).data
                balance.value =
                    balanceResult.deposit?.let { it + (balanceResult.rideCredit
                        ?: 0.0) }
            },
            error = {
                loading.value = false
            }
        )
    }

    fun getUserCurrentBalanceDetail(token: String) {
        loading.value = true
        launch(
            block = {
                balanceDetail.value = repository.getUserCurrentBalanceDetail(token)
            },
            error = {
                loading.value = false
            }
        )
    }

    /**
     * The response is dropped and loading is not raised before the call, though the error path
     * still lowers it.
     */
    fun postMicroBlinkUsage(token: String) {
        launch(
            block = {
                repository.postMicroBlinkUsage(token)
            },
            error = {
                loading.value = false
            }
        )
    }

    fun redeemPromoCode(token: String, request: RedeemPromoCodeRequest) {
        loading.value = true
        launch(
            block = {
                redeemResult.value = repository.redeemPromoCode(token, request)
            },
            error = {
                loading.value = false
            }
        )
    }

    /**
     * The request object carries only the auto-reload flag set here; its other fields keep
     * whatever defaults UpdateUserProfileRequest gives them.
     */
    fun setIsAutoReload(token: String, isAutoReload: Boolean) {
        UpdateUserProfileRequest().apply { isAutoReloaded = isAutoReload }.also { request ->
            loading.value = true
            launch(
                block = {
                    autoReloadResult.value = repository.setIsAutoReload(token, request)
                },
                error = {
                    loading.value = false
                }
            )
        }
    }

    /**
     * Both calls run in order in one block, so the list is read only after the default change
     * returns; if the first call throws, the second never runs and paymentMethods keeps its old
     * value.
     */
    fun setPaymentMethodDefault(token: String, paymentId: String) {
        loading.value = true
        launch(

            block = {
                defaultResult.value = repository.setPaymentMethodDefault(token, paymentId)
                paymentMethods.value = repository.getPaymentMethodList(token)
            },
            error = {
                loading.value = false
            }
        )
    }

    // Creates a Stripe token for the card, then registers that token with the backend.
    fun addCard(card: CardParams, onCompleted: (AddCardResult) -> Unit) = launch({
        // Loading is raised inside the launched block, not before launch as in the other request
        // methods.
        loading.value = true
        // Throws if the application context is not yet set; the throw goes to the launch error
        // handler, which reports it as a -1 result.
        val context = VeorideApplication.getAppContext()!!
        // A Stripe client is built on each call from the publishable key held by
        // PaymentConfiguration, which must have been initialised beforehand or getInstance throws.
        Stripe(
            context = context,
            PaymentConfiguration.getInstance(context).publishableKey,
        ).createCardToken(
            card = card,
            callback = object : ApiResultCallback<Token> {
                override fun onSuccess(result: Token) {
                    // The caller is told 200 as soon as Stripe issues the token, before the
                    // backend registration; the backend outcome arrives later through
                    // addCardResult and the reloaded paymentMethods.
                    onCompleted.invoke(AddCardResult(true, 200, ""))
                    AddCardRequest(result.id).also {
                        Timber.tag("add_card").i("Stripe add card succeed")
                        // This starts a separate launch, so a failure while registering the card
                        // only lowers loading and never reaches onCompleted.
                        addNewPaymentCard(token = getToken() ?: "", addCardRequest = it)
                    }
                }

                override fun onError(e: Exception) {
                    Timber.tag("add_card")
                        .e("Stripe add card failed->${e.stackTraceToString()}")
                    // A Stripe failure is reported with code -1 and the exception message, the
                    // same code the handlers passed to launch below use, so callers tell failure
                    // apart by the code.
                    onCompleted.invoke(AddCardResult(true, -1, e.message ?: ""))
                }
            }
        )
    }, { error ->
        onCompleted.invoke(AddCardResult(true, -1, error.message ?: ""))
    }, { error ->
        onCompleted.invoke(AddCardResult(true, -1, error.message ?: "canceled"))
    })

    /**
     * Reloads the payment list in the same block after registration, so paymentMethods includes
     * the new card; if registration throws, the reload is skipped.
     */
    fun addNewPaymentCard(token: String, addCardRequest: AddCardRequest) {
        loading.value = true
        launch(
            block = {
                addCardResult.value = repository.addNewPaymentCard(token, addCardRequest)
                paymentMethods.value = repository.getPaymentMethodList(token)
            },
            error = {
                loading.value = false
            }
        )
    }

    /**
     * The purchase response is not kept; observers see the change only through the reloaded
     * membership options.
     */
    fun buyMembership(token: String, membershipID: String, buyMembership: BuyMembership) {
        loading.value = true
        launch(
            block = {
                repository.buyMembership(token, membershipID, buyMembership)
                membershipOptions.value =
                    repository.getMembershipOptions(token)?.data
            },
            error = {
                loading.value = false
            }
        )
    }

    /**
     * Unlike setting a default or adding a card, deleting does not fetch paymentMethods again;
     * observers get only deleteResult and must reload the list themselves.
     */
    fun deletePaymentMethod(token: String, paymentId: String) {
        loading.value = true
        launch(
            block = {
                deleteResult.value = repository.deletePaymentMethod(token, paymentId)
            },
            error = {
                loading.value = false
            }
        )
    }

    /**
     * The analytics event is logged only after both the deposit and the list reload finish without
     * throwing.
     */
    fun deposit(token: String, depositId: Long, request: AddDepositWithIdRequest) {
        loading.value = true
        launch(
            block = {
                depositResult.value = repository.deposit(token, depositId, request)
                paymentMethods.value = repository.getPaymentMethodList(token)
                Analytics.logEvent("deposit_confirm")
            },
            error = {
                loading.value = false
            }
        )
    }

    /**
     * Like getMembershipOptions, keeps only the data part, so autoReloadSettings is null when
     * either the response or its data is null.
     */
    fun getIsAutoReload(token: String) {
        loading.value = true
        launch(
            block = {
                autoReloadSettings.value =
                    repository.getIsAutoReload(token)?.data
            },
            error = {
                loading.value = false
            }
        )
    }
}
