/*
 * Collects a payment card through four Stripe input fields, which a BlinkCard camera scan can also
 * fill, and submits it through the activity-scoped WalletViewModel. The Stripe field callbacks
 * (onErrorMessage, onFocusChanged, onTextChanged) record a state for each field in fieldStates,
 * repaint that field's parent layout, and let updateErrorText choose one message from those
 * states. onTextChanged enables the save button once all four fields hold text. Tapping it builds
 * CardParams and passes them to addCard, and the outcome appears as the saved dialog from the
 * add-card result observer or as the failure dialog. A scan starts only after the permission set
 * is granted and returns through onActivityResult under request code 20; an EventBus event then
 * closes the flow.
 */
package com.zenraren.veoride.wallet

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import app.binding.AddCardBinding
import com.microblink.blinkcard.entities.recognizers.Recognizer
import com.microblink.blinkcard.entities.recognizers.RecognizerBundle
import com.microblink.blinkcard.entities.recognizers.blinkcard.BlinkCardRecognizer
import com.zenraren.veoride.R
import com.zenraren.veoride.base.BaseFragment
import com.zenraren.veoride.base.models.GenericResponse
import com.zenraren.veoride.help.ui.MavenoidActivity
import com.zenraren.veoride.maps.dialog.PaymentInfoDialog
import com.zenraren.veoride.maps.dialog.bean.BottomDialogData
import com.zenraren.veoride.maps.ui.MapsActivity
import com.zenraren.veoride.message.Event
import com.zenraren.veoride.utils.Analytics
import com.zenraren.veoride.utils.NoticeDialogUtil
import com.stripe.android.CardUtils
import com.stripe.android.PaymentConfiguration
import com.stripe.android.model.Address
import com.stripe.android.model.CardParams
import com.stripe.android.model.CardBrand
import com.stripe.android.view.StripeEditText
import org.greenrobot.eventbus.EventBus
import pub.devrel.easypermissions.EasyPermissions
import timber.log.Timber
import androidx.lifecycle.Observer
import org.greenrobot.eventbus.Subscribe
import pub.devrel.easypermissions.AfterPermissionGranted
import settings.BlinkCardSettings
import scanner.ScanLauncher

/**
 * Listens to the Stripe fields as their CardFieldListener and to the save button as its click
 * listener, so each callback below starts by checking which view it was given.
 */
class AddPaymentMethodFragment : BaseFragment(),
    CardFieldListener,
    StripeEditText.DeleteEmptyListener,
    View.OnClickListener {

    /**
     * Non-null only between onCreateView and onDestroyView. Callbacks that can fire outside that
     * window (the failure dialog, buildCardFromForm, isFieldValid) read this nullable field so
     * they quietly do nothing instead of throwing.
     */
    private var _binding: AddCardBinding? = null
    /**
     * Throws if used after onDestroyView, so only code that runs while the view exists should go
     * through this getter.
     */
    private val binding: AddCardBinding
        get() = _binding!!

    /**
     * Scoped to the host activity, so its LiveData outlives this fragment; that is why onAttach
     * and onStop reset the add-card result.
     */
    private val walletViewModel by activityViewModels<WalletViewModel>()
    /**
     * Vertical padding for a field row while it is empty; nonEmptyTextPadding is used once it has
     * text and the floating hint shows. Both are read from dimens in onViewCreated.
     */
    private var emptyTextPadding = 0
    private var nonEmptyTextPadding = 0

    private var hasEmptyField = false

    /**
     * Last known state of each field, keyed by the field itself, holding one of the FIELD_STATE
     * constants. updateErrorText counts the entries in FIELD_STATE_ERROR, and a field that has
     * never reported a state is simply absent.
     */
    private val fieldStates : HashMap<StripeEditText, Int> = HashMap()

    /**
     * Fields in on-screen order (card number, expiry, CVC, postal code). onErrorMessage uses an
     * index into this list to move focus to the next row.
     */
    private val editTexts = ArrayList<StripeEditText>()
    private var inputMethodManager: InputMethodManager? = null
    /**
     * Set only when addCard answers with code 200. The add-card observer reads it to get the last
     * four digits for the saved dialog.
     */
    private var card: CardParams? = null

    /**
     * Chosen by SDK level: API 33+ asks for camera, media images and the two Bluetooth
     * permissions, API 31–32 asks for camera, external storage and Bluetooth, and older releases
     * ask for camera and storage only. hasCameraPermissions requires every entry of the chosen
     * array.
     */
    private val permissions = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        arrayOf(
            Manifest.permission.CAMERA,
            Manifest.permission.READ_MEDIA_IMAGES,
            Manifest.permission.BLUETOOTH_SCAN,
            Manifest.permission.BLUETOOTH_CONNECT
        )
    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        arrayOf(
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.BLUETOOTH_SCAN,
            Manifest.permission.BLUETOOTH_CONNECT
        )
    } else {
        arrayOf(
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
    }

    /**
     * Created in setupBlinkCardScanner and wrapped by recognizerBundle. onActivityResult reads the
     * scan result from this same instance after the bundle reloads it.
     */
    private var blinkCardRecognizer: BlinkCardRecognizer? = null
    private var recognizerBundle: RecognizerBundle? = null

    /**
     * Copied from the "toScan" argument in onViewCreated. It is null when the fragment has no
     * arguments, and onReceive treats null the same as false.
     */
    private var toScan : Boolean? = false

    /**
     * Stripe reports a field's current error here, with a blank message when there is none. The
     * result is one of three states: ERROR when a message is present, NORMAL when the field passes
     * isFieldValid, and FOCUSES otherwise (still being typed). Each state comes with its own
     * background.
     */
    override fun onErrorMessage(view: StripeEditText, errorMessage: String?) {
        val isTargetViewValid = isFieldValid(view)
        val parentLayout = view.parent as? ViewGroup
        val index = editTexts.indexOf(view)
        // Null when the view is not one of the four tracked fields, which turns off the focus
        // advance below.
        val validIndex = index.takeIf {
            it >= 0 && it < editTexts.size
        }
        val targetViewIsCardNumber = (view == binding.cardNumberEditText)

        // A non-blank message wins over isFieldValid, so a field is marked ERROR even if the
        // validity helpers would pass it.
        if (!errorMessage.isNullOrBlank()) {
            fieldStates[view] = FIELD_STATE_ERROR
            Timber.tag("${INPUT_DEBUG_TAG}").d("onErrorMessage:${errorMessage}")
            if (targetViewIsCardNumber) {
                binding.cardIcon.setImageResource(R.drawable.ic_credit_card_error)
            }
            parentLayout?.setBackgroundResource(R.drawable.edit_text_view_negative)
        } else {

            val nullBrandIcon = R.drawable.ic_credit_card

            // Reached with no error message, so the field is either complete or still being typed.
            if (isTargetViewValid) {
                fieldStates[view] = FIELD_STATE_NORMAL
                Timber.tag("${INPUT_DEBUG_TAG}").w("onErrorMessage:isTargetViewValid=true")
                // Moves focus to the parent row of the next field. For example, a valid expiry at
                // index 1 focuses the CVC row at index 2, while the postal code at index 3 has no
                // next field and focus stays put.
                validIndex?.let {
                    val next = it + 1
                    if (next in 0 until editTexts.size) {
                        (editTexts[next].parent as? ViewGroup)?.requestFocus()
                    }
                }
                parentLayout?.setBackgroundResource(R.drawable.edit_text_view_normal)
                // Only the card number row shows a brand icon, so the other fields stop here.
                if (!targetViewIsCardNumber) {
                    return
                }
                // Stripe guesses the brand from the digits typed so far, for example a leading 4
                // gives Visa and its icon. An unrecognised prefix keeps the generic card icon.
                val brand = CardUtils.getPossibleCardBrand(binding.cardNumberEditText.text?.toString())
                val iconRes = if (brand == CardBrand.Unknown) {
                    nullBrandIcon
                } else {
                    brand.icon
                }
                binding.cardIcon.setImageResource(iconRes)
            } else {
                // No error text yet but not valid either, such as a partly typed number, so the
                // row keeps the focused look instead of turning red.
                fieldStates[view] = FIELD_STATE_FOCUSES
                Timber.tag("${INPUT_DEBUG_TAG}").e("onErrorMessage:isTargetViewValid=false")
                if (targetViewIsCardNumber) {
                    binding.cardIcon.setImageResource(R.drawable.ic_credit_card)
                }
                parentLayout?.setBackgroundResource(R.drawable.edit_text_view_focuses)
            }
        }
        // Refreshes the shared error line from every field's state, not just this one.
        updateErrorText()
    }

    /**
     * Gaining focus always shows the focused style. Losing it marks the field NORMAL or ERROR by
     * isFieldValid, so leaving an empty CVC or postal code turns it red.
     */
    override fun onFocusChanged(view: StripeEditText, hasFocus: Boolean) {
        val parentLayout = view.parent as? ViewGroup
        if (hasFocus) {
            fieldStates[view] = FIELD_STATE_FOCUSES
            parentLayout?.setBackgroundResource(R.drawable.edit_text_view_focuses)
        } else {
            // isFieldValid only passes the clause that matches this view, so each field is judged
            // by its own rule.
            if(isFieldValid(view)) {
                fieldStates[view] = FIELD_STATE_NORMAL
                parentLayout?.setBackgroundResource(R.drawable.edit_text_view_normal)
            } else {
                fieldStates[view] = FIELD_STATE_ERROR
                parentLayout?.setBackgroundResource(R.drawable.edit_text_view_negative)
            }
        }
        // Calls isFieldValid again just for the log line; it has no side effects.
        Timber.tag("${INPUT_DEBUG_TAG}").d("onFocusChanged[focused:$hasFocus]:View:$view, is valid=${isFieldValid(view)}, parent:${parentLayout}")
        updateErrorText()
    }

    /**
     * Runs on every edit of any of the four fields. It updates the save button first and then the
     * look of the edited row only.
     */
    override fun onTextChanged(view: StripeEditText, text: String) {
        updateSubmitButtonState()
        val isInputEmpty = text.isNullOrBlank()
        val paddingValue =
            if (isInputEmpty) emptyTextPadding else nonEmptyTextPadding
        if (view == binding.cardNumberEditText) {
            binding.cardNumberHint.visibility = if (isInputEmpty) View.GONE else View.VISIBLE
            binding.ivClearCardNumber.visibility = if (isInputEmpty) View.GONE else View.VISIBLE
            // The scan button is offered only while the card number is empty and
            // isBlinkIdSupported() allows it, so a typed number hides it.
            binding.blinkcamera.visibility = if (!isInputEmpty) View.GONE else {
                if (isBlinkIdSupported()) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            }
            // Empty rows use emptyTextPadding and filled rows use nonEmptyTextPadding, which makes
            // room for the floating hint made visible above.
            binding.rlAddCardNumber.setPadding(
                binding.rlAddCardNumber.paddingLeft,
                paddingValue,
                binding.rlAddCardNumber.paddingRight,
                paddingValue
            )
        } else if (view == binding.expiryDateEditText) {
            binding.expiryHint.visibility = if (isInputEmpty) View.GONE else View.VISIBLE
            binding.rlExpiryDate.setPadding(
                binding.rlExpiryDate.paddingLeft,
                paddingValue,
                binding.rlExpiryDate.paddingRight,
                paddingValue
            )
        } else if (view == binding.cvcEditText) {
            binding.cvvHint.visibility = if (isInputEmpty) View.GONE else View.VISIBLE
            binding.rlCvv.setPadding(
                binding.rlCvv.paddingLeft,
                paddingValue,
                binding.rlCvv.paddingRight,
                paddingValue
            )
        } else if (view == binding.postalCodeEditText) {
            binding.postalCodeHint.visibility = if (isInputEmpty) View.GONE else View.VISIBLE
            binding.rlPostalCode.setPadding(
                binding.rlPostalCode.paddingLeft,
                paddingValue,
                binding.rlPostalCode.paddingRight,
                paddingValue
            )
        }
    }

    /**
     * Starts the scan at once when every permission in the array is held; otherwise it logs the
     * request and asks for the whole set under REQUEST_CODE_CAMERA_AND_STORAGE.
     */
    private fun onScanButtonClick(view: View) {
        if (hasCameraPermissions()) {
            startScanning()
        } else {
            Analytics.logEvent("camera_access")
            val rationale =
                getString(R.string.end_ride_str_request_camera_permission)
            // The answer arrives in onRequestPermissionsResult with the same request code.
            EasyPermissions.requestPermissions(
                this,
                rationale,
                REQUEST_CODE_CAMERA_AND_STORAGE,
                *permissions
            )
        }
    }

    /**
     * Clearing the text brings the scan button back under the same isBlinkIdSupported() rule used
     * when the number is emptied by typing.
     */
    private fun onClearCardNumberClick(view: View) {
        binding.cardNumberEditText.text?.clear()
        binding.blinkcamera.visibility =
            if (isBlinkIdSupported()) View.VISIBLE else View.GONE
    }

    /**
     * 123 is the same value as REQUEST_CODE_CAMERA_AND_STORAGE, which ties this method to the
     * permission request made in onScanButtonClick.
     */
    @AfterPermissionGranted(123)
    private fun startScanning() {
        ScanLauncher.launch(this, 20, BlinkCardSettings(recognizerBundle))
    }

    /**
     * Requires every permission in the SDK-specific array, so on API 31+ missing Bluetooth
     * permissions also count as not granted.
     */
    private fun hasCameraPermissions(): Boolean {
        return EasyPermissions.hasPermissions(requireContext(), *permissions)
    }

    /**
     * Handles the scanner's reply. Request code 20 matches the one passed to ScanLauncher.launch
     * in startScanning.
     */
    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: android.content.Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)

        // A cancelled scan or a reply with no data leaves the form unchanged.
        if (requestCode == 20 && resultCode == Activity.RESULT_OK && data != null) {
            // Loading the intent into the bundle updates the recognizers it wraps, so
            // blinkCardRecognizer holds the new result on the next line. Both fields are set in
            // setupBlinkCardScanner, which must have run first.
            recognizerBundle!!.loadFromIntent(data)

            val result = blinkCardRecognizer!!.result as BlinkCardRecognizer.Result
            // Only a Valid result fills the form. Setting the text goes through the same listeners
            // as typing, so hints, padding and the save button update as well.
            if (result.resultState == Recognizer.Result.State.Valid) {
                binding.cardNumberEditText.setText(result.cardNumber)
                binding.expiryDateEditText.setText(result.expiryDate.originalDateStringResult)
                binding.cvcEditText.setText(result.cvv)
                walletViewModel.postMicroBlinkUsage(walletViewModel.getToken() ?: "")
            }
        }
    }

    /**
     * EventBus delivers this only while the fragment is registered, which is between onAttach and
     * onDetach.
     */
    @Subscribe
    fun onReceive(event: Event) {
        if (event.event == "event_add_card_success") {
            // When the flow was opened for scanning, a saved card leads to MapsActivity and the
            // host activity closes; otherwise the fragment simply pops back.
            if(toScan == true) {
                val intent = Intent(requireContext(), MapsActivity::class.java)
                startActivity(intent)
                activity?.finish()
            } else {
                parentFragmentManager.popBackStack()
            }
        }
    }

    /**
     * Registering here pairs with the unregister in onDetach.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        EventBus.getDefault().register(this)
        // The result LiveData belongs to the activity's view model, so an old value could re-fire
        // the observer. Clearing it to null, which the observer ignores, prevents that.
        walletViewModel.getAddCardResult().value = null
        walletViewModel.getFragmentName().value =
            AddPaymentMethodFragment::class.java.simpleName
    }

    /**
     * Drops the binding so the view can be freed; later reads of binding would throw.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onDetach() {
        super.onDetach()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Clears the add-card result again so a value posted while the fragment is stopped is not
     * shown on return, and hides the keyboard.
     */
    override fun onStop() {
        super.onStop()
        walletViewModel.getAddCardResult().value = null
        // Only set after onViewCreated; before that the keyboard step is skipped.
        inputMethodManager?.let { manager ->
            val windowToken = activity?.window?.peekDecorView()?.windowToken
            manager.hideSoftInputFromWindow(windowToken, 0)
        }
    }

    /**
     * Called by the card number field when delete is pressed while it is already empty. It
     * disables the save button and marks rows red that still hold text.
     */
    override fun onDeleteEmpty() {
        binding.saveButton.isEnabled = false
        hasEmptyField = false
        val expiryDate = binding.expiryDateEditText.text
        if (expiryDate != null) {
            if (expiryDate.isNotBlank()) {
                hasEmptyField = true
                binding.rlExpiryDate.setBackgroundResource(R.drawable.edit_text_view_negative)
            }
        }
        val cvc = binding.cvcEditText.text
        if (cvc != null) {
            if (cvc.isNotBlank()) {
                hasEmptyField = true
                binding.rlExpiryDate.setBackgroundResource(R.drawable.edit_text_view_negative)
            }
        }
        val postcode = binding.postalCodeEditText.text
        if (postcode != null) {
            if (postcode.isNotBlank()) {
                hasEmptyField = true
                binding.rlPostalCode.setBackgroundResource(R.drawable.edit_text_view_negative)
            }
        }
    }

    /**
     * Re-enables the save button so the user can retry, then shows the failure dialog. Every view
     * access goes through _binding because the dialog may be answered after the view is gone.
     */
    private fun showAddCardFailedDialog() {
        _binding?.saveButton?.isEnabled = true
        // The callback receives the dialog id and the chosen option; only dialog id 0 is handled.
        val dialog = PaymentInfoDialog { id, which ->
            if (id == 0) {
                // Option 0 resets the form: it clears the field states and all four inputs,
                // focuses the card number, and restores normal backgrounds and empty-row padding.
                if (which == 0) {
                    fieldStates.clear()
                    _binding?.cardNumberEditText?.text?.clear()
                    _binding?.expiryDateEditText?.text?.clear()
                    _binding?.cvcEditText?.text?.clear()
                    _binding?.postalCodeEditText?.text?.clear()
                    _binding?.cardNumberEditText?.requestFocus()
                    _binding?.expiryDateEditText?.setBackgroundResource(R.drawable.edit_text_view_normal)
                    _binding?.cvcEditText?.setBackgroundResource(R.drawable.edit_text_view_normal)
                    _binding?.postalCodeEditText?.setBackgroundResource(R.drawable.edit_text_view_normal)
                    _binding?.rlExpiryDate?.let { layout ->
                        layout.setPadding(
                            layout.paddingLeft,
                            emptyTextPadding,
                            layout.paddingRight,
                            emptyTextPadding
                        )
                    }
                    _binding?.rlCvv?.let { layout ->
                        layout.setPadding(
                            layout.paddingLeft,
                            emptyTextPadding,
                            layout.paddingRight,
                            emptyTextPadding
                        )
                    }
                    _binding?.rlPostalCode?.let { layout ->
                        layout.setPadding(
                            layout.paddingLeft,
                            emptyTextPadding,
                            layout.paddingRight,
                            emptyTextPadding
                        )
                    }
                } else if (which == 2) {
                    // Option 2 opens the activity from the help package.
                    startActivity(
                        android.content.Intent(
                            requireContext(),
                            MavenoidActivity::class.java
                        )
                    )
                }
            }
        }.withData(
            BottomDialogData(
                0,
                getString(R.string.str_unable_to_add_card),
                getString(R.string.str_add_card_failed)
            )
        )
        // Shown on parentFragmentManager with no tag.
        dialog.show(parentFragmentManager, null)
    }

    /**
     * Checks only that each field has non-blank text, not that it is valid; validation happens
     * when the card is built on save.
     */
    private fun updateSubmitButtonState() {
        binding.saveButton.isEnabled =
            binding.cardNumberEditText.text?.isNotBlank() == true
                    && binding.expiryDateEditText.text?.isNotBlank() == true
                    && binding.cvcEditText.text?.isNotBlank() == true
                    && binding.postalCodeEditText.text?.isNotBlank() == true
    }

    /**
     * Only the save button is handled here; the scan and clear buttons have their own lambdas.
     */
    override fun onClick(view: View) {
        if (view == binding.saveButton) {
            // Disabled at once so a second tap cannot send the same card twice while the request
            // runs.
            view.isEnabled = false
            val card = buildCardFromForm()
            if (card != null) {
                // The callback stops the loading state and re-enables the button whatever the
                // outcome.
                walletViewModel.addCard(card) { code ->
                    Timber.tag("add_card").v("Stripe:add card:$code")
                    walletViewModel.getLoading().value = false
                    view.isEnabled = true
                    // On 200 the card is kept for the observer's last-four lookup; any other code
                    // shows the failure dialog.
                    if (code.getCode() == 200) {
                        this.card = card
                    } else {
                        showAddCardFailedDialog()
                    }
                }
            } else {
                // buildCardFromForm returns null when the expiry date could not be parsed, or when
                // anything else in building the card throws.
                showAddCardFailedDialog()
            }
        }
    }

    /**
     * Inflates the binding and records the four fields in on-screen order for the focus advance in
     * onErrorMessage.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = AddCardBinding.inflate(inflater, container, false)
        editTexts.add(binding.cardNumberEditText)
        editTexts.add(binding.expiryDateEditText)
        editTexts.add(binding.cvcEditText)
        editTexts.add(binding.postalCodeEditText)
        return binding.root
    }

    /**
     * Wires the listeners and observers. It must run before any field callback, because the
     * paddings and inputMethodManager are read from here.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Stays null when the fragment was created without arguments.
        toScan = arguments?.getBoolean("toScan", false)

        emptyTextPadding =
            resources.getDimensionPixelOffset(R.dimen.empty_text_padding)
        nonEmptyTextPadding =
            resources.getDimensionPixelOffset(R.dimen.non_empty_text_padding)
        // Kept so onStop can hide the keyboard.
        inputMethodManager =
            binding.cardNumberEditText.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        binding.saveButton.setOnClickListener(this)
        // Stripe's key for the card token, as the deposit screen sets it
        PaymentConfiguration.init(requireContext(), "YOUR_STRIPE_PUBLISHABLE_KEY")

        // Creates the recognizer and bundle before the scan button listener is set, so a scan
        // cannot start without them.
        setupBlinkCardScanner()

        binding.blinkcamera
            .setOnClickListener { v: View -> this.onScanButtonClick(v) }
        binding.ivClearCardNumber
            .setOnClickListener { v: View -> this.onClearCardNumberClick(v) }

        // All four fields report to this fragment, but only the card number also reports
        // delete-on-empty.
        binding.cardNumberEditText.setOnInputListener(this)
        binding.cardNumberEditText.setDeleteEmptyListener(this)
        binding.expiryDateEditText.setOnInputListener(this)
        binding.cvcEditText.setOnInputListener(this)
        binding.postalCodeEditText.setOnInputListener(this)

        // Bound to the view lifecycle, so it stops when the view is destroyed. A null value is the
        // reset written in onAttach and onStop, and it is ignored.
        walletViewModel.getAddCardResult().observe(
            viewLifecycleOwner,
            Observer<GenericResponse<Boolean>?> { booleanGenericResponse: GenericResponse<Boolean>? ->
                if (booleanGenericResponse != null) {
                    walletViewModel.getLoading().value = false
                    Timber.tag("add_card")
                        .i("observe payment add card[${card?.last4}]:$booleanGenericResponse")
                    // Code 0 means saved. The dialog shows the last four digits when the stored
                    // card's number is longer than 4 characters, for example "4242424242424242"
                    // shows "4242"; otherwise the dialog without a number is used.
                    if (booleanGenericResponse.code == 0) {
                        // The number is read from the CardParams stored by the save click, which
                        // is null if that callback has not yet seen code 200.
                        val number = card?.typeDataParams?.get("number") as String?
                        if (number != null && number.length > 4) {
                            NoticeDialogUtil.cardSavedDialog(
                                requireContext(),
                                parentFragmentManager,
                                number.substring(number.length - 4)
                            )
                        } else {
                            NoticeDialogUtil.cardSavedNoNumberDialog(
                                requireContext(),
                                parentFragmentManager
                            )
                        }
                    } else {
                        // Any other code re-enables saving and shows the failure dialog, which
                        // also re-enables the button.
                        binding.saveButton.isEnabled = true
                        showAddCardFailedDialog()
                    }
                }
            })
    }

    /**
     * Builds Stripe CardParams from the form. The !! on the validated expiry month and year throws
     * when the date is not valid, and the catch turns that into null.
     */
    private fun buildCardFromForm(): CardParams? {
        return try {
            // Spaces are removed from the number, for example "4242 4242 4242 4242" becomes
            // "4242424242424242". The postal code is passed inside a Stripe Address.
            val card = CardParams(
                _binding?.cardNumberEditText?.text.toString().replace(" ", ""),
                _binding?.expiryDateEditText?.validatedDate?.month!!,
                _binding?.expiryDateEditText?.validatedDate?.year!!,
                _binding?.cvcEditText?.text?.toString(),
                address = Address.Builder().setPostalCode(_binding?.postalCodeEditText?.text?.toString()).build()
            )
            card
        } catch (tr: Throwable) {
            // The failure is only printed; the caller shows the failure dialog on null.
            tr.printStackTrace()
            null
        }
    }

    /**
     * Handles the reply to the permission request made in onScanButtonClick.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // Only the camera and media or storage permissions are checked here, and the scan starts
        // when those are granted.
        if (requestCode == REQUEST_CODE_CAMERA_AND_STORAGE) {
            // On API 33+ media images replace external storage, as in the permissions array.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                if (ContextCompat.checkSelfPermission(
                        requireContext(),
                        Manifest.permission.CAMERA
                    ) == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(
                        requireContext(),
                        Manifest.permission.READ_MEDIA_IMAGES
                    ) == PackageManager.PERMISSION_GRANTED
                ) {
                    startScanning()
                }
            } else {
                if (ContextCompat.checkSelfPermission(
                        requireContext(),
                        Manifest.permission.CAMERA
                    ) == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(
                        requireContext(),
                        Manifest.permission.READ_EXTERNAL_STORAGE
                    ) == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(
                        requireContext(),
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    ) == PackageManager.PERMISSION_GRANTED
                ) {
                    startScanning()
                }
            }
        }
    }

    /**
     * Must run before any scan. It also sets the first visibility of the scan button before any
     * text is entered.
     */
    private fun setupBlinkCardScanner() {
        blinkCardRecognizer = BlinkCardRecognizer()
        // The bundle wraps this exact recognizer instance, which lets onActivityResult read
        // results from blinkCardRecognizer after loading the intent into the bundle.
        recognizerBundle = RecognizerBundle(blinkCardRecognizer)
        binding.blinkcamera.visibility =
            if (isBlinkIdSupported()) View.VISIBLE else View.GONE
    }

    /**
     * Builds the shared error line from fieldStates alone. One field in error shows that field's
     * own message, two or more show a general message, and none hides the line. For example, an
     * invalid card number plus an invalid CVC shows str_fields_incorrect.
     */
    private fun updateErrorText() {
        // Collects the fields whose last state is ERROR; fields in NORMAL or FOCUSES, or with no
        // entry at all, are left out.
        val error = fieldStates.mapNotNull {
            if (it.value == FIELD_STATE_ERROR) it.key else null
        }
        when {
            error.size == 1 -> {
                val single = error.single()
                val errorText = binding.tvError
                errorText.visibility = View.VISIBLE
                var resId: Int? = null
                when {
                    single == binding.cardNumberEditText -> {
                        resId = R.string.str_please_enter_a_valid_card_number
                    }
                    single == binding.expiryDateEditText -> {
                        resId = R.string.str_please_enter_expiration_date
                    }
                    single == binding.cvcEditText -> {
                        resId = R.string.str_please_enter_cvv_number
                    }
                    single == binding.postalCodeEditText -> {
                        resId = R.string.str_please_enter_zip_code
                    }
                }
                // resId stays null only for a field that is not one of the four, and then the text
                // is left unchanged.
                resId?.let { errorText.setText(it) }
            }
            error.size > 1 -> {
                val errorText = binding.tvError
                errorText.visibility = View.VISIBLE
                errorText.setText(R.string.str_fields_incorrect)
            }
            else -> {
                // Also reached when fieldStates is empty, such as right after the failure dialog's
                // reset.
                binding.tvError.visibility = View.GONE
            }
        }
    }
    /**
     * Returns true only when the given field passes its own rule: a Stripe-valid card number, a
     * Stripe-valid date, or non-blank CVC and postal code. It returns false for any other view,
     * and for every view once the binding is gone.
     */
    private fun isFieldValid(field: StripeEditText): Boolean {
        val binding = _binding ?: return false
        val isCardNumberFieldValid = field == binding.cardNumberEditText
                && isCardNumberValid()
        val isExpiryDateFieldValid = field == binding.expiryDateEditText
                && isExpiryDateValid()
        val isCVCFieldValid = field == binding.cvcEditText
                && isCvcEntered()
        val isPostalCodeFieldValid = field == binding.postalCodeEditText
                && isPostalCodeFilled()
        return isCardNumberFieldValid
                || isExpiryDateFieldValid
                || isCVCFieldValid
                || isPostalCodeFieldValid
    }

    private fun isCardNumberValid(): Boolean {
        return _binding?.cardNumberEditText?.isCardNumberValid == true
    }

    private fun isExpiryDateValid(): Boolean {
        return _binding?.expiryDateEditText?.isDateValid == true
    }

    /**
     * Only checks that something was typed; the CVC length is not checked here.
     */
    private fun isCvcEntered(): Boolean {
        return !_binding?.cvcEditText?.text.isNullOrBlank()
    }

    private fun isPostalCodeFilled(): Boolean {
        return !_binding?.postalCodeEditText?.text.isNullOrBlank()
    }

    companion object {
        private const val REQUEST_CODE_CAMERA_AND_STORAGE = 123
        private const val INPUT_DEBUG_TAG = "input_debug"
        private const val FIELD_STATE_NORMAL = 1
        private const val FIELD_STATE_ERROR = 2
        private const val FIELD_STATE_FOCUSES = 0
    }
}
