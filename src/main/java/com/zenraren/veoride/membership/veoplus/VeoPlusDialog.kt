/*
 * Shows a promotional sheet pinned to the bottom of the screen and records when the user leaves
 * it. Its title and description come from values read by key through getString2. onViewCreated
 * picks the title from the unlock fee and two discount-type keys, then fills in the price. Either
 * button dismisses the sheet, stores the current time in seconds and clears the showing flag. Only
 * the confirm button also runs the optional callback set through setListener.
 */
package com.zenraren.veoride.membership.veoplus

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import app.binding.WrongMarketDialogBinding
import com.zenraren.veoride.R
import com.zenraren.veoride.base.BaseDialogFragment
import com.zenraren.veoride.utils.getString2
import com.zenraren.veoride.utils.putBoolean2
import com.zenraren.veoride.utils.putLong2

class VeoPlusDialog : BaseDialogFragment() {
    private var binding: WrongMarketDialogBinding? = null
    private val localBinding: WrongMarketDialogBinding get() = binding!!
    private var listener: (() -> Unit)? = null

    /**
     * These are kept as strings. unlockFee is parsed as a number when the title is chosen, and "0"
     * is passed as the fallback when each key is read.
     */
    private var unlockFee: String? = "";
    private var veoPlusPrice: String? = "";

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = WrongMarketDialogBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onResume() {
        super.onResume()
        if (dialog != null && dialog!!.window != null) {
            dialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            val displayMetrics = DisplayMetrics()
            activity?.windowManager?.defaultDisplay?.getMetrics(displayMetrics)

            val layoutParams = dialog!!.window!!.attributes
            layoutParams?.width = displayMetrics.widthPixels
            layoutParams?.height = (WindowManager.LayoutParams.WRAP_CONTENT)
            layoutParams?.gravity = Gravity.BOTTOM
            dialog!!.window!!.attributes = layoutParams
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Taps outside the sheet do not close it, so leaving by touch goes through a button, which
        // records the shown time.
        dialog?.setCanceledOnTouchOutside(false)
        unlockFee = getString2("membership_unlock_fee","0")
        veoPlusPrice = getString2("veo_plus_price","0")

        // Example: an unlock fee of "1.00" with discount type "UNLOCK" and price type "FLAT_OFF"
        // gives the dollar-off-unlock-fee title, filled with pricing_discount_value. Any price
        // type other than "FLAT_OFF" takes the percent wording. A fee of 0 or less skips the
        // discount keys and shows the unlock title with "0".
        if (unlockFee!!.toDouble() > 0){
            when(getString2("membership_discount_type")){
                "TOTAL" -> {
                    if(getString2("price_discount_type") == "FLAT_OFF"){
                        binding!!.tvTitle.text = getString(R.string.str_dollar_off_total_ride, getString2("pricing_discount_value"))

                    }else {
                        binding!!.tvTitle.text = getString(R.string.str_percent_off_total_ride, getString2("pricing_discount_value"))

                    }
                }
                "UNLOCK" -> {
                    if(getString2("price_discount_type") == "FLAT_OFF"){
                        binding!!.tvTitle.text = getString(R.string.str_dollar_off_unlock_fee, getString2("pricing_discount_value"))

                    }else {
                        binding!!.tvTitle.text = getString(R.string.str_percent_off_unlock_fee, getString2("pricing_discount_value"))

                    }
                }
                "FEE" -> {
                }
            }
        }else{
            binding!!.tvTitle.text = getString(R.string.str_x_to_unlock_any_ride,"0")
        }
        binding!!.tvDescription.text = getString(R.string.str_veoplus_for_only_x,veoPlusPrice)
        binding!!.btnCancel.setOnClickListener { onCloseClick(it) }
        binding!!.btnStartSaving.setOnClickListener { onConfirmClick(it) }
    }

    private fun onConfirmClick(view: View){
        dismiss()
        listener?.invoke()
        // The order is dismiss, then the callback, then the timestamp. The timestamp is stored as
        // whole seconds, so 12345678 ms is stored as 12345.
        putLong2("veoplus_dialog_shown_time", System.currentTimeMillis()/1000)
        putBoolean2("veoplus_dialog_showing", false)
    }

    private fun onCloseClick(view: View){
        dismiss()
        putLong2("veoplus_dialog_shown_time", System.currentTimeMillis()/1000)
        putBoolean2("veoplus_dialog_showing", false)
    }

    fun setListener(listener: () -> Unit) {
        this.listener = listener
    }
}
