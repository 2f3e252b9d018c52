/*
 * Callers create the sheet with a PaymentMethod, call build() to drop it when there is none,
 * register listeners and show it. onViewCreated reads the two flags from arguments, decides which
 * rows are visible and wires each action to call its listener and then dismiss. Every closing path
 * ends in onDismiss, which fires the dismiss listener.
 */
package paymentsheet

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import app.binding.DialogEditPaymentMethodBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.zenraren.veoride.R
import com.zenraren.veoride.wallet.bean.PaymentMethod

/**
 * The sheet that a payment row of the wallet opens: set the card as the default one, delete it, or
 * (for a Google Pay row not yet set up) set up Google Pay. The arguments "isGooglePay" and
 * "isGooglePaymentConfigured" come from PaymentAdapter.
 */
class ConfigurePaymentSheet(private val paymentMethod: PaymentMethod? = null) : BottomSheetDialogFragment() {

    /**
     * Valid only between onCreateView and onDestroyView.
     */
    private var _binding: DialogEditPaymentMethodBinding? = null
    private var paymentMethodListener: ((PaymentMethod) -> Unit)? = null
    private var paymentIdListener: ((String) -> Unit)? = null
    private var dismissListener: (() -> Unit)? = null

    /** Null when there is no payment method to configure. */
    fun build(): ConfigurePaymentSheet? = if (paymentMethod != null) this else null

    /** Called with the method that is to become the default one. */
    fun setOnPaymentMethodSelectedListener(listener: (PaymentMethod) -> Unit) {
        paymentMethodListener = listener
    }

    /** Called with the id of the method that is to be deleted. */
    fun setOnPaymentIdSelectedListener(listener: (String) -> Unit) {
        paymentIdListener = listener
    }

    fun setOnDismissListener(listener: () -> Unit) {
        dismissListener = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = DialogEditPaymentMethodBinding.inflate(inflater, container, false)
        return _binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = _binding ?: return
        // When the system recreates the fragment through its no-argument constructor,
        // paymentMethod is null and the sheet closes at once.
        val method = paymentMethod ?: return dismiss()
        // Missing arguments read as false, so the sheet then treats the row as a card.
        val isGooglePay = arguments?.getBoolean("isGooglePay", false) == true
        val googlePayConfigured = arguments?.getBoolean("isGooglePaymentConfigured", false) == true
        binding.tvPaymentMethodTitle.text =
            if (isGooglePay) getString(R.string.str_google_pay) else getString(R.string.str_dot_dot_dot_dot, method.last4)
        // A Google Pay row that is not set up yet can only be set up; a default card can't be made
        // the default again; Google Pay is not deleted here.
        binding.tvConfigure.isVisible = isGooglePay && !googlePayConfigured
        binding.configureDivider.isVisible = binding.tvConfigure.isVisible
        // Worked: an unconfigured Google Pay row shows only Configure; a configured, non-default
        // one shows only Set as default; a default card shows only Delete.
        binding.tvSetAsDefault.isVisible = !method.isDefault && !binding.tvConfigure.isVisible
        binding.setDefaultDivider.isVisible = binding.tvSetAsDefault.isVisible
        binding.tvDelete.isVisible = !isGooglePay
        binding.tvSetAsDefault.setOnClickListener {
            // Listeners are nullable; with none registered, the click just closes the sheet.
            paymentMethodListener?.invoke(method)
            dismiss()
        }
        binding.tvDelete.setOnClickListener {
            paymentIdListener?.invoke(method.id)
            dismiss()
        }
        binding.tvConfigure.setOnClickListener { dismiss() }
        binding.cancelButton.setOnClickListener { dismiss() }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs for every close, whether by an action, by Cancel, or by swiping the sheet away.
        dismissListener?.invoke()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding stops the fragment from holding views after they are destroyed.
        _binding = null
    }
}
