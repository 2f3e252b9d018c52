/*
 * Presents payment notices in a bottom sheet, adapting the shared BottomDialogData to the kind of
 * notice. onDataChanged first fills in the icon, texts and a PaymentTipsOptional according to
 * dialogType. createContentView then reads those values back through getData to style the
 * description, turn part of it into a tappable link and choose which buttons are shown. Button
 * taps reach onTap through the listener set in init and are forwarded to onCompleted as the dialog
 * type plus a button number.
 */
package com.zenraren.veoride.maps.dialog

import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.text.style.URLSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.zenraren.veoride.R
import com.zenraren.veoride.maps.dialog.bean.BottomDialogData
import com.zenraren.veoride.maps.dialog.bean.HyperLink
import com.zenraren.veoride.maps.dialog.bean.PaymentTipsOptional
import com.zenraren.veoride.utils.DensityUtils
import timber.log.Timber

class PaymentInfoDialog(
    private val onCompleted: (fromType: Int, buttonId: Int) -> Unit = { _, _ -> },
) : BottomDialogFragment() {

    override fun getDimAmount() = 0.5f

    // Changes the passed data in place and does nothing when the data or its type is null. Type 6
    // builds the terms text and records where the link words start. Type 0 sets a retry button and
    // a visible support button. Every other type clears optional and offers adding a card.
    override fun onDataChanged(data: BottomDialogData?) {
        val context = requireContext()
        val type = data?.dialogType
        if (data != null && type != null) {
            // payment terms
            if (type == 6) {
                data.icon = ContextCompat.getDrawable(context, R.drawable.ic_payment_pop)
                data.title = context.getString(R.string.str_payment_terms)
                val hyperStr = context.getString(R.string.str_dialog_payment_terms_hyperlink)
                val link = HyperLink("https://www.scooter-share.example/user-agreement", hyperStr)
                val descStr = context.getString(R.string.str_dialog_payment_terms_desc)
                // Finds the first placeholder in the template before the replacement, so the index
                // marks where the link words start. For example, "Read %s now" gives 5, and after
                // the replacement the words run from 5 to 5 plus their length. If there is no
                // placeholder, the result is -1.
                val index = descStr.indexOf("%s")
                data.desc = descStr.replace("%s", hyperStr)
                Timber.tag("PaymentInfoDialog").d("desc:$descStr, \n after:${data.desc}")
                data.leftBtnText = context.getString(R.string.str_i_understand)
                data.optional = PaymentTipsOptional(
                    hyperLink = link,
                    textIndex = index,
                )
            } else if (type == 0) {
                // payment error
                data.icon = ContextCompat.getDrawable(context, R.drawable.ic_payment_error_pop)
                data.leftBtnText = context.getString(R.string.str_try_again)
                data.bottomBtnText = context.getString(R.string.str_contact_support)
                data.optional = PaymentTipsOptional(isBottomButtonVisible = true)
            } else {
                data.optional = null
                data.leftBtnText = context.getString(R.string.str_add_card)
                data.icon = ContextCompat.getDrawable(context, R.drawable.ic_payment_error_pop)
            }
        }
    }

    override fun isCanceledOnTouchOutside(): Boolean = false

    override fun createContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val contentView = super.createContentView(inflater, container, savedInstanceState)
        // optional is null unless onDataChanged stored a PaymentTipsOptional; without one, no link
        // is added and no bottom button is shown.
        val optional = getData()?.optional as? PaymentTipsOptional
        val desc = getData()?.desc.orEmpty()
        var finalText: CharSequence = desc
        Timber.tag("PaymentInfoDialog").d("desc:$desc")
        // falls back to the start when the index lies outside the description
        val index = optional?.textIndex?.takeIf { it >= 0 && it < desc.length } ?: 0
        val link = optional?.hyperLink
        Timber.tag("PaymentInfoDialog").d("hyper[$index]:$link")
        with(getBinding()) {
            ivClose.visibility = View.VISIBLE
            ivIcon.setImageDrawable(getData()?.icon)
            tvTitle.text = getData()?.title.orEmpty()

            val button9 = ContextCompat.getColor(contentView.context, R.color.primary_background_active)
            tvDesc.textSize = 16f
            tvDesc.setTextColor(button9)
            // The description gets 35 dp side margins and a 16 dp top margin, and keeps the
            // content view's bottom margin, or 0 if it has none. These margins are set only when
            // the params are ConstraintLayout ones.
            val lp = tvDesc.layoutParams as? ConstraintLayout.LayoutParams
            if (lp != null) {
                val horizontalMargin = DensityUtils.dpToPx(contentView.context, 35)
                val topMargin = DensityUtils.dpToPx(contentView.context, 16)
                lp.setMargins(
                    horizontalMargin,
                    topMargin,
                    horizontalMargin,
                    (contentView.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0,
                )
            }
            tvDesc.layoutParams = lp

            if (link != null) {
                tvDesc.isClickable = true
                tvDesc.movementMethod = LinkMovementMethod.getInstance()
                val spanned = SpannableString(finalText)
                // The span runs from index to index plus the length of the link words. If that
                // runs past the end of the text, setSpan throws, the exception is printed, and the
                // text is shown without link styling.
                try {
                    spanned.setSpan(
                        URLSpan(link.link),
                        index,
                        index + link.words.length,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
                    )
                    spanned.setSpan(
                        ForegroundColorSpan(button9),
                        index,
                        index + link.words.length,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
                    )
                } catch (t: Throwable) {
                    t.printStackTrace()
                }
                finalText = spanned
            }
            tvDesc.text = finalText

            btnLeft.visibility = View.VISIBLE
            // The right button is hidden here. The bottom button shows only when optional asks for
            // it, which onDataChanged does for type 0.
            btnRight.visibility = View.GONE
            btnBottom.visibility = if (optional?.isBottomButtonVisible == true) View.VISIBLE else View.GONE

            btnLeft.text = getData()?.leftBtnText
            btnBottom.text = getData()?.bottomBtnText
        }
        return contentView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Listeners are cleared before the binding is released with setBinding(null).
        getBinding().ivClose.setOnClickListener(null)
        getBinding().btnLeft.setOnClickListener(null)
        getBinding().btnBottom.setOnClickListener(null)
        setBinding(null)
    }

    init {
        // Registered at construction so that taps are routed to onTap; a null view is ignored.
        setButtonClickListener(object : OnButtonClickListener {
            override fun onButtonClick(view: View?) {
                onTap(view ?: return)
            }
        })
    }

    private fun onTap(view: View) {
        var buttonId: Int? = null
        Timber.tag("tap_debug").d("onTap:view:$view type:${getData()?.dialogType}")
        // The left button maps to 0, right to 1 and bottom to 2. Any other view, such as the close
        // icon, produces no callback, and nothing is reported when the data is null.
        getData()?.let {
            val type = it.dialogType
            if (view == getBinding().btnLeft) {
                buttonId = 0
            } else if (view == getBinding().btnRight) {
                buttonId = 1
            } else if (view == getBinding().btnBottom) {
                buttonId = 2
            }
            buttonId?.let { id ->
                onCompleted(type, id)
            }
        }
    }

}
