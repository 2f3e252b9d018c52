/*
 * Fills the wallet's payment-method list with an optional leading Google Pay row, one row per
 * saved card, and a trailing add-card row while fewer than maxPaymentMethods cards are saved.
 * getItemCount, bindPaymentItem and getPaymentMethodAt share one position scheme, in which card
 * rows shift down by one when the Google Pay row is shown. A tap either invokes the add-card
 * callback or opens a ConfigurePaymentSheet for the tapped method, and the sheet's selection and
 * dismiss events go to callbacks registered through the setters. The isVerified and hasError flags
 * choose the checkmark icon for every row and are cleared whenever any row detaches from the
 * window.
 */
package com.zenraren.veoride.wallet.adapter

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.zenraren.veoride.R
import com.zenraren.veoride.utils.DensityUtils
import com.zenraren.veoride.wallet.bean.PaymentMethod
import paymentsheet.ConfigurePaymentSheet

/**
 * showGooglePay alone decides whether the Google Pay row exists, while googlePayMethod decides
 * whether that row opens an existing method or the setup sheet. context must be an
 * AppCompatActivity, because the sheet is shown through its supportFragmentManager.
 */
class PaymentAdapter(
    private val context: Context,
    private val paymentList: ArrayList<PaymentMethod>,
    private val googlePayMethod: PaymentMethod?,
    private val showGooglePay: Boolean,
    private var isVerified: Boolean,
    private var hasError: Boolean
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * The sheet's lambdas read these fields when its events fire, so a setter called after a sheet
     * opens still takes effect; a callback that was never set is skipped.
     */
    private var dismissListener: ((Int) -> Unit)? = null
    private var paymentIdListener: ((String) -> Unit)? = null
    private var paymentMethodListener: ((PaymentMethod) -> Unit)? = null
    private var defaultListener: ((PaymentMethod) -> Unit)? = null
    private var addCardListener: (() -> Unit)? = null
    /**
     * Copied from hasError each time a view holder is created.
     */
    private var viewTypeFlag = false
    /**
     * Once paymentList reaches this size, getItemCount no longer counts the add-card row and it is
     * never bound.
     */
    private val maxPaymentMethods = 3

    fun setOnDismissListener(listener: (Int) -> Unit) {
        this.dismissListener = listener
    }

    fun setOnPaymentIdListener(listener: (String) -> Unit) {
        this.paymentIdListener = listener
    }

    fun setOnPaymentMethodListener(listener: (PaymentMethod) -> Unit) {
        this.paymentMethodListener = listener
    }

    fun setOnDefaultListener(listener: (PaymentMethod) -> Unit) {
        this.defaultListener = listener
    }

    fun setOnAddCardListener(listener: () -> Unit) {
        this.addCardListener = listener
    }

    // Rows: optional Google Pay row, the cards, and an "add card" row while below the limit
    override fun getItemCount(): Int {
        // Worked counts: with no cards there are 2 rows with Google Pay and 1 without. With 2
        // cards there are 4 rows with Google Pay and 3 without. With 3 cards there are 4 rows with
        // Google Pay and 3 without, because no add-card row is counted.
        return if (paymentList.isEmpty() && showGooglePay) {
            2
        } else if (paymentList.isEmpty() && !showGooglePay) {
            1
        } else if (showGooglePay && maxPaymentMethods > paymentList.size) {
            2 + paymentList.size
        } else {
            if (!showGooglePay && maxPaymentMethods <= paymentList.size) {
                paymentList.size
            } else {
                paymentList.size + 1
            }
        }
    }

    /**
     * Chooses the row kind from showGooglePay, whether googlePayMethod exists, and the position.
     * It then sets the title, the compound icon, the checkmark visibility and the click handler.
     * The three card-row branches share the same code and differ only in the click handler they
     * attach.
     */
    fun bindPaymentItem(holder: PaymentViewHolder, position: Int) {
        // The checkmark image is chosen for every row from the adapter-wide flags before each row
        // kind sets its visibility.
        if (isVerified || hasError) {
            holder.checkmark.setImageResource(R.drawable.ic_error)
        } else {
            holder.checkmark.setImageResource(R.drawable.ic_check_mark_accent)
        }
        if (showGooglePay) {
            // With a configured Google Pay method, row 0 shows that method's default mark and
            // opens the sheet for it; without one, the same row opens the setup sheet instead.
            if (googlePayMethod != null) {
                if (position == 0) {
                    holder.title.text = context.getString(R.string.str_google_pay)

                    var drawable = ContextCompat.getDrawable(context, R.drawable.ic_google_pay)
                    // setCompoundDrawables draws with the drawable's own bounds, so the bounds
                    // must be set first; the Google Pay mark gets 30×18 dp converted to pixels.
                    drawable?.setBounds(
                        0,
                        0,
                        DensityUtils.dpToPx(context, 30),
                        DensityUtils.dpToPx(context, 18)
                    )
                    holder.title.setCompoundDrawables(drawable, null, null, null)

                    holder.checkmark.visibility = if (googlePayMethod.isDefault) {
                        View.VISIBLE
                    } else {
                        View.INVISIBLE
                    }

                    holder.itemView.setOnClickListener { view ->
                        onGooglePayClick(view)
                    }
                } else if (position == paymentList.size + 1) {
                    holder.divider.visibility = View.GONE

                    if (paymentList.size < maxPaymentMethods) {
                        holder.title.text = context.getString(R.string.str_add_card)
                        holder.title.setTextColor(ContextCompat.getColor(context, R.color.primary_content))

                        var drawable =
                            ContextCompat.getDrawable(context, R.drawable.ic_add_new_credit_card)
                        drawable?.setBounds(
                            0,
                            0,
                            DensityUtils.dpToPx(context, 30),
                            DensityUtils.dpToPx(context, 30)
                        )
                        holder.title.setCompoundDrawables(drawable, null, null, null)

                        holder.checkmark.visibility = View.INVISIBLE

                        holder.itemView.setOnClickListener { view ->
                            onAddCardClickWithGooglePay(view)
                        }
                    }
                } else {
                    // Titles a card row with its last four digits through the str_dot_dot_dot_dot
                    // format string.
                    holder.title.text = context.getString(
                        R.string.str_dot_dot_dot_dot,
                        getPaymentMethodAt(position).last4
                    )

                    // Brand names are matched exactly and case-sensitively; any other brand falls
                    // back to the add-card icon.
                    var drawable: Drawable?

                    when (getPaymentMethodAt(position).brand) {
                        "American Express" -> {
                            drawable = ContextCompat.getDrawable(context, R.drawable.ic_amex_card)
                        }

                        "MasterCard" -> {
                            drawable = ContextCompat.getDrawable(context, R.drawable.ic_master_card)
                        }

                        "Visa" -> {
                            drawable = ContextCompat.getDrawable(context, R.drawable.ic_visa_2)
                        }

                        "Discovery" -> {
                            drawable =
                                ContextCompat.getDrawable(context, R.drawable.ic_discover_card)
                        }
                        else -> {
                            drawable =
                                ContextCompat.getDrawable(context, R.drawable.ic_add_new_credit_card)
                        }
                    }

                    // Compares constant states with a freshly loaded add-card drawable to detect
                    // the fallback icon. Drawables loaded from the same resource normally share
                    // one constant state, so brand logos get 30×18 dp and the square fallback gets
                    // 30×30 dp. If drawable is null, the inequality holds and the safe call skips
                    // setBounds.
                    if (drawable?.constantState != ContextCompat.getDrawable(
                            context,
                            R.drawable.ic_add_new_credit_card
                        )?.constantState
                    ) {
                        drawable?.setBounds(
                            0,
                            0,
                            DensityUtils.dpToPx(context, 30),
                            DensityUtils.dpToPx(context, 18)
                        )
                    } else {
                        drawable?.setBounds(
                            0,
                            0,
                            DensityUtils.dpToPx(context, 30),
                            DensityUtils.dpToPx(context, 30)
                        )
                    }

                    holder.title.setCompoundDrawables(drawable, null, null, null)


                    // Only a card flagged isDefault shows the mark; the others use INVISIBLE
                    // rather than GONE so the row keeps its layout.
                    holder.checkmark.visibility = if (getPaymentMethodAt(position).isDefault) {
                        View.VISIBLE
                    } else {
                        View.INVISIBLE
                    }

                    // position is captured at bind time, so the click resolves the card for the
                    // position the row had when it was last bound.
                    holder.itemView.setOnClickListener { view ->
                        onCardClickWithGooglePay(position, view)
                    }
                }
            } else {
                if (position == 0) {
                    holder.title.text = context.getString(R.string.str_google_pay)

                    var drawable = ContextCompat.getDrawable(context, R.drawable.ic_google_pay)
                    drawable?.setBounds(
                        0,
                        0,
                        DensityUtils.dpToPx(context, 30),
                        DensityUtils.dpToPx(context, 18)
                    )
                    holder.title.setCompoundDrawables(drawable, null, null, null)

                    // No method is configured yet, so this row never shows the default mark.
                    holder.checkmark.visibility = View.INVISIBLE

                    // The setup sheet is opened with a PaymentMethod built from empty strings and
                    // false, and with isGooglePay set to true.
                    holder.itemView.setOnClickListener { view ->
                        onGooglePaySetupClick(view)
                    }
                } else if (position == paymentList.size + 1) {
                    holder.divider.visibility = View.GONE

                    if (paymentList.size < maxPaymentMethods) {
                        holder.title.text = context.getString(R.string.str_add_card)
                        holder.title.setTextColor(ContextCompat.getColor(context, R.color.primary_content))
                        var drawable =
                            ContextCompat.getDrawable(context, R.drawable.ic_add_new_credit_card)
                        drawable?.setBounds(
                            0,
                            0,
                            DensityUtils.dpToPx(context, 30),
                            DensityUtils.dpToPx(context, 30)
                        )
                        holder.title.setCompoundDrawables(drawable, null, null, null)

                        holder.checkmark.visibility = View.INVISIBLE

                        holder.itemView.setOnClickListener { view ->
                            onAddCardClickNoGooglePay(view)
                        }
                    }
                } else {
                    holder.title.text = context.getString(
                        R.string.str_dot_dot_dot_dot,
                        getPaymentMethodAt(position).last4
                    )

                    var drawable: Drawable?

                    when (getPaymentMethodAt(position).brand) {
                        "American Express" -> {
                            drawable = ContextCompat.getDrawable(context, R.drawable.ic_amex_card)
                        }

                        "MasterCard" -> {
                            drawable = ContextCompat.getDrawable(context, R.drawable.ic_master_card)
                        }

                        "Visa" -> {
                            drawable = ContextCompat.getDrawable(context, R.drawable.ic_visa_2)
                        }

                        "Discovery" -> {
                            drawable =
                                ContextCompat.getDrawable(context, R.drawable.ic_discover_card)
                        }
                        else -> {
                            drawable =
                                ContextCompat.getDrawable(context, R.drawable.ic_add_new_credit_card)
                        }
                    }

                    if (drawable?.constantState != ContextCompat.getDrawable(
                            context,
                            R.drawable.ic_add_new_credit_card
                        )?.constantState
                    ) {
                        drawable?.setBounds(
                            0,
                            0,
                            DensityUtils.dpToPx(context, 30),
                            DensityUtils.dpToPx(context, 18)
                        )
                    } else {
                        drawable?.setBounds(
                            0,
                            0,
                            DensityUtils.dpToPx(context, 30),
                            DensityUtils.dpToPx(context, 30)
                        )
                    }

                    holder.title.setCompoundDrawables(drawable, null, null, null)

                    holder.checkmark.visibility = if (getPaymentMethodAt(position).isDefault) {
                        View.VISIBLE
                    } else {
                        View.INVISIBLE
                    }

                    holder.itemView.setOnClickListener { view ->
                        onCardClickNoGooglePay(position, view)
                    }
                }
            }
        } else {
            // Without a Google Pay row, the cards come first and the add-card row, while below the
            // limit, last (the only row of an empty list).
            if (position == paymentList.size) {
                // Without Google Pay and with 3 or more cards, getItemCount ends at
                // paymentList.size - 1, so this row is not bound.
                holder.title.text = context.getString(R.string.str_add_card)
                holder.title.setTextColor(ContextCompat.getColor(context, R.color.primary_content))
                var drawable = ContextCompat.getDrawable(context, R.drawable.ic_add_new_credit_card)
                drawable?.setBounds(
                    0,
                    0,
                    DensityUtils.dpToPx(context, 30),
                    DensityUtils.dpToPx(context, 30)
                )
                holder.title.setCompoundDrawables(drawable, null, null, null)

                holder.checkmark.visibility = View.INVISIBLE
                // The add-card row is last, so it hides its divider.
                holder.divider.visibility = View.GONE
                holder.itemView.setOnClickListener { view ->
                    onAddCardClickEmpty(view)
                }
            } else {
                holder.title.text = context.getString(
                    R.string.str_dot_dot_dot_dot,
                    getPaymentMethodAt(position).last4
                )

                var drawable: Drawable?
                when (getPaymentMethodAt(position).brand) {
                    "American Express" -> {
                        drawable = ContextCompat.getDrawable(context, R.drawable.ic_amex_card)
                    }

                    "MasterCard" -> {
                        drawable = ContextCompat.getDrawable(context, R.drawable.ic_master_card)
                    }

                    "Visa" -> {
                        drawable = ContextCompat.getDrawable(context, R.drawable.ic_visa_2)
                    }

                    "Discovery" -> {
                        drawable = ContextCompat.getDrawable(context, R.drawable.ic_discover_card)
                    }
                    else -> {
                        drawable =
                            ContextCompat.getDrawable(context, R.drawable.ic_add_new_credit_card)
                    }
                }

                if (drawable?.constantState != ContextCompat.getDrawable(
                        context,
                        R.drawable.ic_add_new_credit_card
                    )?.constantState
                ) {
                    drawable?.setBounds(
                        0,
                        0,
                        DensityUtils.dpToPx(context, 30),
                        DensityUtils.dpToPx(context, 18)
                    )
                } else {
                    drawable?.setBounds(
                        0,
                        0,
                        DensityUtils.dpToPx(context, 30),
                        DensityUtils.dpToPx(context, 30)
                    )
                }

                holder.title.setCompoundDrawables(drawable, null, null, null)

                holder.checkmark.visibility = if (getPaymentMethodAt(position).isDefault) {
                    View.VISIBLE
                } else {
                    View.INVISIBLE
                }

                // Opens the configuration sheet for this card with isGooglePay set to false.
                holder.itemView.setOnClickListener { view ->
                    onCardClickEmpty(position, view)
                }
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindPaymentItem(holder as PaymentViewHolder, position)
    }

    /**
     * Fires for any row, so any scroll that detaches a row clears the flags, and rows bound later
     * show the accent checkmark instead of the error icon.
     */
    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        resetItemState(holder as PaymentViewHolder)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PaymentViewHolder {
        // Records the hasError value as it stands when this holder is created.
        viewTypeFlag = hasError
        val view = LayoutInflater.from(context).inflate(R.layout.item_payment_wallet, parent, false)
        return PaymentViewHolder(view)
    }

    private fun onAddCardClickEmpty(v: View) {
        addCardListener?.invoke()
    }

    private fun onCardClickEmpty(position: Int, v: View) {
        showConfigurePaymentBottomFragment(getPaymentMethodAt(position), false)
    }

    private fun onAddCardClickNoGooglePay(v: View) {
        addCardListener?.invoke()
    }

    fun resetItemState(holder: PaymentViewHolder) {
        // Calls the base adapter's detach hook, then resets the flags, which apply to the whole
        // adapter rather than to one row.
        super.onViewDetachedFromWindow(holder)
        isVerified = false
        hasError = false
    }

    private fun onGooglePaySetupClick(v: View) {
        showConfigurePaymentBottomFragment(
            PaymentMethod("", "", "", "", "", false),
            true
        )
    }

    private fun onCardClickNoGooglePay(position: Int, v: View) {
        showConfigurePaymentBottomFragment(getPaymentMethodAt(position), false)
    }

    private fun onAddCardClickWithGooglePay(v: View) {
        addCardListener?.invoke()
    }

    private fun onCardClickWithGooglePay(position: Int, v: View) {
        showConfigurePaymentBottomFragment(getPaymentMethodAt(position), false)
    }

    private fun onGooglePayClick(v: View) {
        // googlePayMethod is non-null here, because this handler is attached only in the branch
        // that checked it.
        showConfigurePaymentBottomFragment(googlePayMethod!!, true)
    }

    /**
     * build() may give null, and then nothing is shown and no listener is attached.
     */
    private fun showConfigurePaymentBottomFragment(paymentMethod: PaymentMethod, isGooglePay: Boolean) {
        val fragment = ConfigurePaymentSheet(paymentMethod)
            .build()
        val bundle = Bundle()
        // Tells the sheet whether a Google Pay method exists at all, and whether the tapped row is
        // the Google Pay row.
        bundle.putBoolean("isGooglePaymentConfigured", googlePayMethod != null)
        bundle.putBoolean("isGooglePay", isGooglePay)
        fragment?.arguments = bundle

        // The cast throws ClassCastException when context is not an AppCompatActivity.
        fragment?.show(
            (context as AppCompatActivity).supportFragmentManager,
            "configure_payment"
        )
        // Each listener forwards the PaymentMethod captured when the row was tapped, not anything
        // the sheet returns: the method itself, its id, or 0 on dismiss.
        fragment?.setOnPaymentMethodSelectedListener {
            paymentMethodListener?.invoke(paymentMethod)
        }
        fragment?.setOnPaymentIdSelectedListener {
            paymentIdListener?.invoke(paymentMethod.id)
        }
        fragment?.setOnDismissListener {
            dismissListener?.invoke(0)
        }
    }

    // Card rows are shifted by one when a leading row precedes them; falls back to the last card
    private fun getPaymentMethodAt(position: Int): PaymentMethod {
        // Worked example with 2 cards and Google Pay: position 1 maps to index 0 and position 2 to
        // index 1; without Google Pay, position 0 maps to index 0. Position 5 falls through to the
        // last card. An empty list makes last() throw NoSuchElementException.
        val index = if (showGooglePay) position - 1 else position
        // The raw position is used only when the shifted index is out of range. For example,
        // position 0 with Google Pay gives index -1 and so maps to paymentList[0].
        return if (index < paymentList.size && index >= 0) {
            paymentList[index]
        } else if (position < paymentList.size && position >= 0) {
            paymentList[position]
        } else {
            paymentList.last()
        }
    }

    class PaymentViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Each id must exist in item_payment_wallet, because a null result from findViewById fails
         * the non-null property type when the holder is built.
         */
        val checkmark: ImageView = view.findViewById(R.id.iv_default_checkmark)
        val title: TextView = view.findViewById(R.id.payment)
        val divider: View = view.findViewById(R.id.divider)
    }
}
