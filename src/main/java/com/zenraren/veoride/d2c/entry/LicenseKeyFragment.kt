/*
 * Shows an agreement text and a continue button that moves on to RegisterFragment. One phrase of
 * the text is made into a bold, colored, underlined link that opens a terms page in a browser.
 * Whatever arguments this fragment received are passed unchanged to RegisterFragment, so data from
 * the caller flows through this screen. The back action pops the back stack when it holds an entry
 * and finishes the activity otherwise. The binding lives from onCreateView until onDestroyView.
 */
package com.zenraren.veoride.d2c.entry

import android.content.Intent
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import app.binding.MyVeoAgreementBinding
import com.zenraren.veoride.R
import com.zenraren.veoride.base.BaseFragment

class LicenseKeyFragment : BaseFragment() {

    private var _binding: MyVeoAgreementBinding? = null

    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        _binding = MyVeoAgreementBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.tvBack.setOnClickListener {
            // When the back stack is empty there is nothing to pop, so the
            // activity is finished instead.
            if (parentFragmentManager.backStackEntryCount > 0) {
                parentFragmentManager.popBackStack()
            } else {
                activity?.finish()
            }
        }


        // Captured here so the continue click can hand the same Bundle, possibly null, to the next
        // fragment.
        val from = arguments
        val text = getString(R.string.my_veo_agreement)
        val spannableString = SpannableString(text)
        // Only one branch is styled. If the text holds "User" the link starts there; otherwise the
        // "Conditions" branch is tried. If neither word occurs, the text is shown plain with no
        // link.
        if(spannableString.contains("User")){
            // The three spans share one range, from the first "User" to length - 1, with an
            // exclusive end, so the last character stays unstyled. For example, a 50-character
            // text with "User" at index 30 is styled over indices 30 to 48.
            spannableString.setSpan(
                object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        val url = "https://store.example/policies/terms-of-service"
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                        startActivity(intent)
                    }

                    // Overriding without calling super leaves the text color untouched, so the
                    // ForegroundColorSpan over the same range decides the color; this only adds
                    // the underline.
                    override fun updateDrawState(ds: TextPaint) {
                        ds.isUnderlineText = true
                    }
                },
                text.indexOf("User"),
                text.length - 1,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            spannableString.setSpan(
                ForegroundColorSpan(
                    ResourcesCompat.getColor(
                        resources,
                        R.color.neutral_900,
                        null
                    )
                ),
                text.indexOf("User"),
                text.length - 1,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            spannableString.setSpan(
                StyleSpan(Typeface.BOLD),
                text.indexOf("User"),
                text.length - 1,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )

        }else if(spannableString.contains("Conditions")) {
            // In this branch the range ends one character before the last "de". For example,
            // "Conditions" at 10 and the last "de" at 40 give an end of 39, styling indices 10 to
            // 38.
            spannableString.setSpan(
                object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        val url = "https://store.example/policies/terms-of-service"
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                        startActivity(intent)
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        ds.isUnderlineText = true
                    }
                },
                text.indexOf("Conditions"),
                text.lastIndexOf("de") - 1,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            spannableString.setSpan(
                ForegroundColorSpan(
                    ResourcesCompat.getColor(
                        resources,
                        R.color.neutral_900,
                        null
                    )
                ),
                text.indexOf("Conditions"),
                text.lastIndexOf("de") - 1,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            spannableString.setSpan(
                StyleSpan(Typeface.BOLD),
                text.indexOf("Conditions"),
                text.lastIndexOf("de") - 1,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }



        binding.agreementText.text = spannableString
        // LinkMovementMethod routes taps on the TextView to the ClickableSpan; without it the
        // styled phrase would not react to clicks.
        binding.agreementText.movementMethod = LinkMovementMethod.getInstance()

        binding.btnContinue.setOnClickListener {

            // Recorded on the back stack under this class name, so a pop from RegisterFragment
            // comes back to this screen.
            parentFragmentManager.beginTransaction()
                .replace(
                    R.id.container, RegisterFragment().apply {
                        arguments = from
                    }, RegisterFragment::class.java.name
                )
                .addToBackStack(LicenseKeyFragment::class.java.name)
                .commit()
        }
    }
}
