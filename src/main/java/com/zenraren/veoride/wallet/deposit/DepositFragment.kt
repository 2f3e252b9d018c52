/*
 * Runs the wallet deposit screen. On view creation it asks the activity-scoped WalletViewModel for
 * deposit options, saved payment methods, balance and the auto-reload setting, and each reply is
 * rendered by a LiveData observer registered in observeViewModel. Tapping an option stores its
 * position in selectedIndex. The deposit button confirms through a dialog and calls
 * viewModel.deposit with that option's depositId and the default method's id, and a Google Pay
 * result reaches the same call through handlePaymentData. depositResult then shows a success
 * dialog or an error dialog chosen by response code, and in toScan mode success posts events and
 * finishes the activity.
 */
package com.zenraren.veoride.wallet.deposit

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.PopupWindow
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.Task
import com.google.android.gms.wallet.IsReadyToPayRequest
import com.google.android.gms.wallet.PaymentsClient
import com.google.android.gms.wallet.Wallet
import com.google.android.gms.wallet.PaymentData
import com.microblink.blinkcard.entities.recognizers.RecognizerBundle
import com.microblink.blinkcard.entities.recognizers.blinkcard.BlinkCardRecognizer
import com.microblink.blinkid.util.RecognizerCompatibilityStatus
import com.zenraren.veoride.R
import com.zenraren.veoride.base.BaseFragment
import com.zenraren.veoride.base.models.GenericResponse
import com.zenraren.veoride.maps.dialog.ErrorDialog.DialogFactory
import com.zenraren.veoride.maps.dialog.PaymentInfoDialog
import com.zenraren.veoride.maps.dialog.bean.BottomDialogData
import com.zenraren.veoride.message.Event
import com.zenraren.veoride.message.EventWithBody
import com.zenraren.veoride.utils.Analytics
import com.zenraren.veoride.utils.DateFormatHelper
import com.zenraren.veoride.utils.DensityUtils
import com.zenraren.veoride.utils.getBoolean2
import com.zenraren.veoride.utils.putBoolean2
import com.zenraren.veoride.utils.ToastUtils
import com.zenraren.veoride.wallet.WalletViewModel
import com.zenraren.veoride.wallet.adapter.DepositOptionAdapter
import com.zenraren.veoride.wallet.bean.AddDepositWithIdRequest
import com.zenraren.veoride.wallet.bean.DepositOptionData
import com.stripe.android.PaymentConfiguration
import app.binding.FragmentDepositBinding
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import org.greenrobot.eventbus.EventBus
import pub.devrel.easypermissions.AfterPermissionGranted
import timber.log.Timber

/**
 * depositOptions and selectedIndex must agree, because every deposit path and the success dialog
 * index the sorted list with selectedIndex.
 */
class DepositFragment : BaseFragment() {

    /**
     * Shared with the activity, so its LiveData values outlive this view, and a new observer
     * receives whatever value is already held.
     */
    private val viewModel: WalletViewModel by activityViewModels()
    /**
     * Non-null only between onCreateView and onDestroyView; requireBinding throws outside that
     * window.
     */
    private var binding: FragmentDepositBinding? = null
    private lateinit var recyclerView: RecyclerView
    private lateinit var adapter: DepositOptionAdapter
    private var inputMethodManager: InputMethodManager? = null
    /**
     * Set by the option observer to the server list sorted by ascending deposit. While it is null,
     * each deposit path returns or skips its work.
     */
    private var depositOptions: List<DepositOptionData>? = null
    private var balance = 0.00
    /**
     * Defaults to position 1, so before any tap the second option of the sorted list is used; for
     * example, options [5, 10, 20] start on 10.
     */
    private var selectedIndex = 1 // default
    private lateinit var depositOptionClickListener: DepositOptionClickListener
    private val scanRequestCode = 20
    /**
     * Read from the "toScan" argument; when true, the success dialog's button posts events and
     * finishes the activity instead of popping back.
     */
    private var toScan: Boolean? = false

    /**
     * Created by checkRecognizerCompatibility. The bundle wraps the single card recognizer and is
     * handed to BlinkCardSettings when scanning starts.
     */
    private var recognizerBundle: RecognizerBundle? = null
    private var blinkCardRecognizer: BlinkCardRecognizer? = null

    // A client for interacting with the Google Pay API.
    private lateinit var paymentsClient: PaymentsClient
    /**
     * Written asynchronously by onReadyToPayResult. It stays false until the readiness task
     * completes, and also when that task fails.
     */
    private var readyToPay = false
    private var walletId: Long = 70

    /**
     * Builds the Google Pay readiness request as JSON: API version 2.0, card payments with both
     * auth methods and four card networks.
     */
    private fun buildIsReadyToPayRequest(): IsReadyToPayRequest {
        return IsReadyToPayRequest
            .fromJson(
                JSONObject()
                    .put("apiVersion", 2)
                    .put("apiVersionMinor", 0)
                    .put(
                        "allowedPaymentMethods",
                        JSONArray()
                            .put(
                                JSONObject()
                                    .put("type", "CARD")
                                    .put(
                                        "parameters",
                                        JSONObject()
                                            .put(
                                                "allowedAuthMethods",
                                                JSONArray()
                                                    .put("PAN_ONLY")
                                                    .put("CRYPTOGRAM_3DS")
                                            )
                                            .put(
                                                "allowedCardNetworks",
                                                JSONArray()
                                                    .put("AMEX")
                                                    .put("DISCOVER")
                                                    .put("MASTERCARD")
                                                    .put("VISA")
                                            )
                                    )
                            )
                    )
                    .toString()
            )
    }


    /**
     * Must run before checkReadyToPay, because paymentsClient is lateinit and reading it earlier
     * throws.
     */
    private fun initPaymentsClient() {
        //Create a PaymentsClient and use it to check if the user is ready to make payments.
        paymentsClient = Wallet.getPaymentsClient(
            requireActivity(),
            Wallet.WalletOptions.Builder()
                .setEnvironment(1)
                .build()
        )
        checkReadyToPay()
    }


    /**
     * Checks whether the user is eligible for Google Pay.
     */
    private fun checkReadyToPay() {
        val request = buildIsReadyToPayRequest()
        // The answer arrives on the task's completion listener, so readyToPay is still false for
        // some time after onViewCreated returns.
        paymentsClient.isReadyToPay(request)
            .addOnCompleteListener { task: Task<Boolean> ->
                onReadyToPayResult(
                    this, task
                )
            }
    }

    /**
     * getResult with ApiException rethrows an API failure as that type, so a failed check yields
     * false and its stack trace is printed.
     */
    private fun onReadyToPayResult(fragment: DepositFragment, task: Task<Boolean>) {
        readyToPay = try {
            task.getResult(ApiException::class.java)
        } catch (exception: ApiException) {
            false.also {
                exception.printStackTrace()
            }
        }
    }


    /**
     * Walks paymentMethodData, then tokenizationData, then token. The token is itself a JSON
     * string, and its "id" becomes the deposit token; for example, a token of {"id":"tok_x"}
     * yields tok_x. A missing key throws JSONException, which is logged, and no deposit is made.
     */
    private fun handlePaymentData(data: PaymentData) {
        // Returns without any action when toJson gives null.
        val paymentInfo = data.toJson() ?: return
        try {
            val parsedPaymentData = JSONObject(paymentInfo)
            val paymentMethodData = parsedPaymentData.getJSONObject("paymentMethodData")
            val paymentMethod = paymentMethodData.getJSONObject("tokenizationData")
            val paymentMethodObj = JSONObject(paymentMethod.getString("token"))
            val paymentToken = paymentMethodObj.getString("id")
            // getOrNull turns an index past the list end, or an unloaded list, into a silent
            // return.
            val depositId = depositOptions?.getOrNull(selectedIndex)?.depositId ?: return
            // A missing auth token is sent as an empty string rather than stopping the call.
            viewModel.deposit(viewModel.getToken() ?: "",depositId,AddDepositWithIdRequest(paymentToken))
        } catch (error: JSONException) {
            Timber.e("Error: %s", error.toString())
        }
    }


    private fun requireBinding() = binding!!

    private fun observeViewModel() {
        // Handles the payment-method reply. The spinner is cleared first, then any non-zero code
        // ends handling.
        viewModel.paymentMethods.observe(viewLifecycleOwner) {
            it?.let {
                viewModel.loading.value = false
                if(it.code != 0){
                   return@let
                }
                // Each method flagged as default becomes selectedPaymentMethod, so with several
                // defaults the last one in the list wins.
                it.data?.let { list ->
                    list.forEach { method ->
                        if (method.isDefault) {
                            viewModel.selectedPaymentMethod.value = method
                            // The button is enabled only if the deposit-option reply has code 0.
                            // When that reply has not arrived yet, the button is enabled anyway.
                            requireBinding().depositButton.isEnabled =
                                if (viewModel.getDepositOptionList().value != null) (viewModel.getDepositOptionList()
                                    .value as GenericResponse<*>?)?.code == 0 else true
                        }

                    }
                }
            }
        }

        // The server value replaces the cached switch state shown in onViewCreated and is written
        // back under sp_key_auto_reload.
        viewModel.getAutoReloadSettings().observe(viewLifecycleOwner) {
            it?.let {
                requireBinding().switcherAutoReload.setChecked(it.isAutoReloaded!!)
                putBoolean2("sp_key_auto_reload", it.isAutoReloaded)
            }
        }

        // Only a code-0 reply with non-null data persists the switch's current checked state to
        // preferences.
        viewModel.autoReloadResult.observe(viewLifecycleOwner) {
            it?.let {
                viewModel.loading.value = false
                if (it.code == 0) {
                    if (it.data != null) {
                        putBoolean2("sp_key_auto_reload", requireBinding().switcherAutoReload.isChecked)
                    }
                }
            }
        }

        // The spinner is cleared and the button re-enabled even for the null that onStop sets, so
        // these lines must stay before the null check.
        viewModel.depositResult.observe(viewLifecycleOwner) {
            viewModel.loading.value = false
            requireBinding().depositButton.isEnabled = true
            it ?: return@observe
            // Success needs both code 0 and data exactly equal to true.
            if (it.code == 0 && it.data == true) {
                depositOptions?.run {
                    try {
                        // The amount shown is the selected option's deposit plus rideCredit; for
                        // example, 10.0 + 2.0 passes 12.0 to formatDollars.
                        DialogFactory.create(
                            R.drawable.ic_deposit_icon_success,
                            getString(R.string.str_deposit_confirmed),
                            getString(
                                R.string.str_charged_success,
                                DateFormatHelper.formatDollars(
                                    (this[selectedIndex].deposit + this[selectedIndex].rideCredit)
                                )
                            ),
                            getString(R.string.str_btn_got_it)
                        ).apply {
                            // Inside apply, this is the dialog, so the fragment's own manager is
                            // reached through this@DepositFragment.
                            show(this@DepositFragment.parentFragmentManager, "deposit success")

                        }.setPrimaryCallback {
                            // In scan mode the button posts the add-deposit-success event, the
                            // balance change amount and a navigate-to-scan event, then finishes
                            // the activity and skips the back-stack pop. Missing arguments leave
                            // toScan null, which counts as false here.
                            if (getToScan() != null && getToScan()!!) {
                                EventBus.getDefault().post(Event("event_add_deposit_success"))
                                EventBus.getDefault().post(
                                    EventWithBody(
                                        "event_balance_changed",
                                        this[selectedIndex].deposit + this[selectedIndex].rideCredit
                                    )
                                )
                                EventBus.getDefault().post(Event("event_nav_to_scan"))
                                activity?.finish()
                                return@setPrimaryCallback
                            }
                            // Guards against the fragment being detached before the tap, since
                            // parentFragmentManager throws when the fragment is not added.
                            if (isAdded) {
                                parentFragmentManager.popBackStack()
                            }
                        }
                    } catch (e: Exception) {
                        // Exceptions from building or showing the dialog are only printed, so the
                        // balance refresh below still runs.
                        e.printStackTrace()
                    }
                }
                viewModel.getUserCurrentBalance(viewModel.getToken() ?: "")
                // Runs on every success, whether or not a dialog was shown. The refreshed balance
                // comes back through the balance observer.
                EventBus.getDefault().post(Event("event_add_deposit_success"))
            } else {
                Timber.tag("deposit_debug").d("deposit response:" + it.toString())
                // Map the error code to a message and a dialog type
                val (titleRes, buttonCount) = when (it.code) {
                    700003 -> R.string.str_deposit_zip_error to 1
                    800001, 800002 -> R.string.str_deposit_insufficient_funds to 2
                    800003 -> R.string.str_deposit_card_declined to 4
                    800004 -> R.string.str_deposit_card_blocked to 5
                    else -> R.string.str_deposit_failed to 20
                }
                // Pops the back stack only when the first callback value equals that number and
                // the second is 0.
                PaymentInfoDialog{btn1,btn2-> if(btn1 == buttonCount && btn2 == 0) {
                    parentFragmentManager.popBackStack()
                } }.withData(BottomDialogData(buttonCount,getString(titleRes),it.msg)).show(parentFragmentManager,null)

            }


        }
        // A negative balance uses the negative-format string with its absolute value and red text;
        // for example, -3.5 is formatted as 3.5.
        viewModel.balance.observe(viewLifecycleOwner) {
            viewModel.loading.value = false
            it ?: return@observe
            balance = it
            if(balance < 0.0) {
                requireBinding().balanceTextview.text = String.format(getString(R.string.str_balance_negative), -1 * balance)
                requireBinding().balanceTextview.setTextColor(ContextCompat.getColor(requireContext(), R.color.error_red))

            }else requireBinding().balanceTextview.text = String.format(getString(R.string.str_balance), balance)



        }

        // Every emission sorts the list and builds a new adapter that shares
        // depositOptionClickListener. That listener must already be assigned when this observer
        // fires, which onViewCreated ensures by setting it before observeViewModel.
        viewModel.getDepositOptionList().observe(viewLifecycleOwner) {
            it?.let {
                viewModel.loading.value = false
                if (it.code == 0) {
                    it.data?.let { list ->
                        depositOptions = list.sortedBy { option -> option.deposit }
                        adapter = DepositOptionAdapter(
                            requireContext(),
                            depositOptions!!.toMutableList(),
                            depositOptionClickListener
                        )
                        recyclerView.layoutManager = LinearLayoutManager(requireContext())
                        recyclerView.adapter = adapter
                    }

                } else {
                    // A non-zero code hides the options and disables the button, so the button
                    // path cannot start a deposit.
                    requireBinding().flDepositOptions.visibility = View.INVISIBLE
                    requireBinding().depositButton.isEnabled = false
                    ToastUtils.showShortToast(getString(R.string.str_cannot_add_method))
                }
            }
        }

        // When deposit is under 1.00 but ride credit is at least 1.00, for example deposit 0.50
        // with credit 2.00, the balance turns yellow and a 200dp notice pops up below the deposit
        // amount text. Otherwise it turns green and payment_confirmed is logged.
        viewModel.balanceDetail.observe(viewLifecycleOwner) { response ->


            response?.let {
                it.data?.let {
                    if(it.deposit != null && it.rideCredit != null && it.deposit < 1.00 && it.rideCredit >= 1.00 ) {
                        requireBinding().balanceTextview.setTextColor(
                            ContextCompat.getColor(
                                requireContext(),
                                R.color.balance_yellow
                            )
                        )
                        // Reuses the balance popup layout with its balance and credit rows hidden,
                        // so only the notice text shows.
                        val balancePopupView =
                            LayoutInflater.from(requireContext())
                                .inflate(R.layout.popup_balance, null, false).apply {
                                    setBackgroundResource(R.drawable.popup_down_left_bkg)
                                    findViewById<TextView>(R.id.description).text = getString(R.string.str_deposit_popup_notice)
                                    findViewById<TextView>(R.id.balance).visibility = View.GONE
                                    findViewById<TextView>(R.id.credit).visibility = View.GONE
                                }

                        val balancePopup = PopupWindow(
                            balancePopupView,
                            DensityUtils.dpToPx(requireContext(), 200),// popup width
                            ViewGroup.LayoutParams.WRAP_CONTENT,// popup height
                            true
                        )
                        val winLoc = IntArray(2)
                        requireBinding().depositAmountText.getLocationInWindow(winLoc)
                        with(balancePopup){
                            showAsDropDown(requireBinding().depositAmountText)
                        }
                    } else {
                        requireBinding().balanceTextview.setTextColor(
                            ContextCompat.getColor(
                                requireContext(),
                                R.color.balance_green
                            )
                        )
                        Analytics.logEvent("payment_confirmed")
                    }
                }

            }
        }

    }

    /**
     * Pops this screen when the parent manager has back-stack entries; otherwise the screen is the
     * activity's root, so the activity is finished.
     */
    private fun onBackClicked(fragment: DepositFragment, v: View) {
        if(parentFragmentManager.backStackEntryCount > 0){
            parentFragmentManager.popBackStack()
        }else{
            requireActivity().finish()
        }
    }

    /**
     * Sends the switch state as it stands after the click toggled it; the reply returns through
     * autoReloadResult.
     */
    private fun onAutoReloadToggled(fragment: DepositFragment, v: View) {
        viewModel.setIsAutoReload(viewModel.getToken() ?: "",requireBinding().switcherAutoReload.isChecked)
    }

    /**
     * Places the explanation popup from the tapped view's window position, shifted dpToPx(12)
     * right and dpToPx(125) up. For example, with those conversions giving 24 and 250 px, a view
     * at (100, 900) puts the popup at (124, 650).
     */
    private fun showAutoReloadPopup(fragment: DepositFragment, v: View) {
        val popupView: View =
            LayoutInflater.from(requireContext()).inflate(R.layout.popup_auto_reload, null, false).apply {
                findViewById<TextView>(R.id.description).text = getString(R.string.str_auto_reload_popup)
            }
        val popupWindow = PopupWindow(
            popupView,
            DensityUtils.dpToPx(requireContext(), 180), // popup width
            ViewGroup.LayoutParams.WRAP_CONTENT, // popup height
            true
        )
        val winLoc = IntArray(2)
        v.getLocationInWindow(winLoc)
        popupWindow.showAtLocation(
            v,
            Gravity.NO_GRAVITY,
            winLoc[0] + DensityUtils.dpToPx(
                requireContext(),
                12
            ),
            winLoc[1] - DensityUtils.dpToPx(requireContext(), 125)
        )
    }

    /**
     * Returns at once when no options are loaded. The confirmation text names the selected
     * method's brand and last four digits and the option's deposit alone, without ride credit.
     */
    private fun onDepositClicked(fragment: DepositFragment, v: View) {
        if(depositOptions.isNullOrEmpty()) return
        try {
            JSONObject().apply {
                put("depositAmount", depositOptions!![selectedIndex].deposit)
            }
            Analytics.logEvent("deposit_button_press")
        } catch (e: Exception) {
        }
        depositOptions?.let {
            JSONObject().apply {
                put("depositAmount", it[selectedIndex].deposit)
            }
            Analytics.logEvent("deposit_button_press")
            // Show confirmation dialog
            DialogFactory.create(
                R.drawable.ic_confirm_smile,
                getString(R.string.str_deposit_confirmation),
                getString(
                    R.string.str_your_card_ending_in_will_be_charged,
                    viewModel.selectedPaymentMethod.value?.brand,
                    viewModel.selectedPaymentMethod.value?.last4,
                    DateFormatHelper.formatDollars(it[selectedIndex].deposit)
                ),
                getString(R.string.str_confirm)
            ).apply {
                // The callback is attached after show. It reads selectedIndex and the selected
                // method when confirm is tapped, not when the dialog was built.
                show(
                    fragment.parentFragmentManager,
                    "deposit"
                )
                setPrimaryCallback {
                    // A null selected method sends a request whose id is null.
                    val request = AddDepositWithIdRequest(viewModel.selectedPaymentMethod.value?.id)
                    viewModel.deposit(
                        viewModel.getToken() ?: "",
                        it[selectedIndex].depositId,request)
                }

            }
        }

    }

    /**
     * Builds the recognizer bundle that startScanning needs and reports an unsupported device with
     * a toast; nothing here blocks a later scan.
     */
    private fun checkRecognizerCompatibility() {
        blinkCardRecognizer = BlinkCardRecognizer()
        recognizerBundle = RecognizerBundle(blinkCardRecognizer)

        val status: RecognizerCompatibilityStatus = blinkidcompat.RecognizerCompatibilityChecker.getRecognizerCompatibilityStatus(requireContext())
        when (status) {
            RecognizerCompatibilityStatus.RECOGNIZER_SUPPORTED -> {
                // all good
            }
            RecognizerCompatibilityStatus.NO_CAMERA -> ToastUtils.showShortToast(
                "BlinkCard is supported only via Direct API!"
            )
            RecognizerCompatibilityStatus.PROCESSOR_ARCHITECTURE_NOT_SUPPORTED -> ToastUtils.showShortToast(
                "BlinkCard is not supported on current processor architecture!"
            )
            else -> ToastUtils.showShortToast(
                "BlinkCard is not supported! Reason: " + status.name
            )
        }
    }

    /**
     * Bound to request code 123, the same code checked in onRequestPermissionsResult. It relies on
     * recognizerBundle already being set by checkRecognizerCompatibility.
     */
    @AfterPermissionGranted(123)
    private fun startScanning() {
        Analytics.logEvent("scan_id_window")
        val intent1 = settings.BlinkCardSettings(recognizerBundle)

        scanner.ScanLauncher.launch(this, scanRequestCode, intent1)

    }

    fun getToScan() = toScan

    /**
     * Only the Google Pay request code with RESULT_OK is handled. Cancelled or failed results and
     * other request codes fall through.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            LOAD_PAYMENT_DATA_REQUEST_CODE ->

                when (resultCode) {
                    Activity.RESULT_OK ->
                        data?.let { intent ->
                            PaymentData.getFromIntent(intent)?.let { paymentData ->
                                handlePaymentData(paymentData)
                            }
                        }
                }
        }

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentDepositBinding.inflate(inflater, container, false)
        return requireBinding().root
    }

    /**
     * Cleared so the destroyed view hierarchy is not retained; requireBinding throws after this
     * point.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /**
     * For request 123, scanning starts only when the runtime permissions are held. API 33 and
     * above needs CAMERA and READ_MEDIA_IMAGES; earlier versions need CAMERA plus both read and
     * write external storage.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String?>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 123) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                if((ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED)&&
                    ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_GRANTED
                ) {
                    startScanning()
                }
            } else {
                if((ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED)&&
                    ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    if(ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                    )startScanning()

                }


            }
        }


    }


    /**
     * Publishes this screen's class name to the shared view model each time it resumes.
     */
    override fun onResume() {
        super.onResume()
        viewModel.fragmentName.value = DepositFragment::class.simpleName
    }


    override fun onStop() {
        super.onStop()
        if (inputMethodManager != null) {
            inputMethodManager!!.hideSoftInputFromWindow(activity?.window?.peekDecorView()?.windowToken, 0)
        }
        // Cleared so that when the view observes again it receives null rather than the last
        // deposit's result.
        viewModel.depositResult.value = null
    }

    /**
     * Order matters here: the click listener is assigned before observeViewModel, and
     * paymentsClient is created before its readiness check.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        recyclerView = view.findViewById(R.id.deposit_options_recyclerView)
        // No arguments, or no key, leaves toScan null or false.
        toScan = arguments?.getBoolean("toScan",false)
        // init
        requireBinding().depositButton.isEnabled = false
        // These four requests run without waiting on each other; their replies arrive through the
        // observers registered by observeViewModel below.
        viewModel.getDepositOptions(viewModel.getToken() ?: "")
        viewModel.getPaymentMethodList(viewModel.getToken() ?: "")
        viewModel.getUserCurrentBalance(viewModel.getToken() ?: "")
        // The auto-reload switch shows the server's setting
        viewModel.getIsAutoReload(viewModel.getToken() ?: "")

        depositOptionClickListener = object : DepositOptionClickListener {
            override fun onOptionSelected(p: Int) {
                // Update the index of selected item
                recyclerView.post {
                    adapter.notifyDataSetChanged()
                }
                if (p != null) {
                    // The index every deposit path reads.
                    selectedIndex = p
                }
            }
        }

        // Back Button Listener
        requireBinding().backButton.setOnClickListener {
            onBackClicked(this@DepositFragment,it)
        }

        // Init Stripe and the PaymentsClient
        PaymentConfiguration.init(
            requireContext(),
            "YOUR_STRIPE_PUBLISHABLE_KEY"
        )
        // PaymentConfiguration is initialised just before this and paymentsClient is created here,
        // each time the view is created.
        initPaymentsClient()

        observeViewModel()

        // The cached value, defaulting to true, shows first until the server's setting arrives.
        requireBinding().switcherAutoReload.setChecked(getBoolean2("sp_key_auto_reload", true))
        requireBinding().switcherAutoReload.setOnClickListener{
            onAutoReloadToggled(this@DepositFragment,it)
        }
        // When the cached pay-per-ride flag is true, the auto-reload label and switch are hidden.
        if( getBoolean2("sp_pay_per_ride_enabled_flag",false)){
            requireBinding().tvAutoReload.visibility = View.GONE
            requireBinding().switcherAutoReload.visibility = View.GONE
        }
        requireBinding().tvAutoReload.setOnClickListener{
            showAutoReloadPopup(this@DepositFragment,it)
        }

        requireBinding().depositButton.setOnClickListener {
            onDepositClicked(this@DepositFragment,it)
        }


        // Runs last, so recognizerBundle exists before a permission result can start a scan.
        checkRecognizerCompatibility()
    }

    companion object {
        /**
         * Request code matched in onActivityResult for Google Pay payment data.
         */
        private const val LOAD_PAYMENT_DATA_REQUEST_CODE = 53
    }

}
