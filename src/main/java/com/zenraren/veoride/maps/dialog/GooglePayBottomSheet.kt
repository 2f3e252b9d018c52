package com.zenraren.veoride.maps.dialog

import android.content.Context
import android.content.SharedPreferences
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import com.zenraren.veoride.R
import com.zenraren.veoride.maps.MapViewModel
import com.zenraren.veoride.utils.Analytics
import com.zenraren.veoride.utils.DensityUtils
import com.zenraren.veoride.wallet.bean.AddDepositWithIdRequest
import app.binding.GooglePayBottomSheetBinding

/**
 * Bottom sheet that shows a saved card and deposit amount and, on confirm, asks the view model to
 * deposit with the tokenized card ID.
 */
class GooglePayBottomSheet : BottomSheetDialogFragment() {

    private lateinit var tokenizedID: String
    private lateinit var finalstr: String
    private lateinit var defaultDepositStr: String
    private var defaultDepositID: Long = 0L

    private lateinit var mBottomSheetBehavior: BottomSheetBehavior<View>

    private var _binding: GooglePayBottomSheetBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws.
     */
    private val binding get() = _binding!!

    private val viewModel: MapViewModel by activityViewModels()

    lateinit var sp: SharedPreferences
    lateinit var token: String

    private fun setupBehavior() {
        // Runs from a posted callback in onStart, so the sheet's container is laid out and its
        // behavior is attached.
        val parent = view?.parent as View?
        mBottomSheetBehavior =
            (parent?.layoutParams as CoordinatorLayout.LayoutParams?)?.behavior as BottomSheetBehavior<View>
        mBottomSheetBehavior.addBottomSheetCallback(callback)
        // Half the screen height, used while the sheet's own view is not available
        val defaultHeight = activity?.windowManager?.defaultDisplay?.let { it.height / 2 }
            ?: DensityUtils.dpToPx(requireContext(), 0)
        // Peek height and expanded offset both equal the content height, so the sheet opens at
        // exactly its own size.
        mBottomSheetBehavior.peekHeight = view?.height ?: defaultHeight
        mBottomSheetBehavior.expandedOffset = view?.height ?: defaultHeight
        parent?.setBackgroundColor(Color.TRANSPARENT)
    }

    /**
     * Collapsing is never left as a resting state: dragging down past the peek closes the sheet.
     */
    private val callback: BottomSheetBehavior.BottomSheetCallback =
        object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                // A collapsed sheet is hidden instead
                if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                    mBottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                // intentionally blank
            }
        }

    private fun onCloseClick(view: View) {
        mBottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
    }

    private fun onConfirmClick(view: View) {
        // If no arguments were passed, tokenizedID was never assigned and this throws an
        // uninitialized-property error.
        val addDepositWithIdRequest = AddDepositWithIdRequest(tokenizedID)
        viewModel.deposit(token, defaultDepositID, addDepositWithIdRequest)
        // Hiding goes through the behavior, so the collapse callback and the dismiss path stay the
        // same as for a swipe.
        mBottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
        Analytics.logEvent("payment_confirmed")
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        sp = context.getSharedPreferences("save_name", Context.MODE_PRIVATE)
        // A missing token yields an empty string rather than null, so the deposit call still runs
        // with "".
        token = sp.getString("token", "")!!
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        Analytics.logEvent("scooter_type_popup")
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NORMAL, R.style.TransBottomSheetDialogStyle)
        // With no arguments, the lateinit strings stay unset and onViewCreated fails when it reads
        // finalstr.
        arguments?.let {
            tokenizedID = it.getString("tokenizedID", "")
            defaultDepositID = it.getLong("defaultDepositID")
            finalstr = it.getString("finalstr", "")
            // The amount shown defaults to "10.00" when the argument is absent.
            defaultDepositStr = it.getString("defaultDepositStr", "10.00")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = GooglePayBottomSheetBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onStart() {
        super.onStart()
        val dialog = dialog
        dialog?.setCanceledOnTouchOutside(true)
        // WRAP_CONTENT lets the sheet size to its content instead of filling the screen.
        dialog?.findViewById<View>(R.id.design_bottom_sheet)?.layoutParams?.height =
            ViewGroup.LayoutParams.WRAP_CONTENT
        view?.post { setupBehavior() }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.cancelGooglePayText.setOnClickListener { onCloseClick(it) }
        binding.confirmButton.setOnClickListener { onConfirmClick(it) }

        binding.cardNumberText.text = finalstr
        // The first "$" is a literal dollar sign; "10.00" renders as "$10.00".
        binding.depositAmountTwoText.text = "$$defaultDepositStr"
    }
}
