/*
 * Shows four rules, each with a checkbox, and leads the user through acknowledging them in order:
 * checking a box unlocks the next row, switches its text to the primary content color and swaps
 * the illustration. Rule texts come from the view model's regulations list, and string resources
 * fill any slot left without a title. Once all four boxes are checked, checkAllAndVerify posts
 * "verify_id" through the view model's customerSupportActionLive, and the back button posts
 * "rules_sliding_pages" through the same property. onCreate must set the view model before
 * onViewCreated calls bindViews, which assigns every view field before it attaches listeners.
 */
package com.zenraren.veoride.login.registration

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.zenraren.veoride.R
import com.zenraren.veoride.base.BaseFragment
import com.zenraren.veoride.feature.RegulationContent
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class RulesAcknowledgementFragment : BaseFragment() {
    /**
     * Stays null until onCreate runs; the back button and checkAllAndVerify use !! on it, so they
     * depend on onCreate having set it.
     */
    private var viewModel: TestVerificationViewModel? = null
    /**
     * Every lateinit view field here is assigned only in bindViews, so reading one before
     * onViewCreated throws UninitializedPropertyAccessException.
     */
    private lateinit var ruleImage: ImageView
    private lateinit var checkBoxOne: CheckBox
    private lateinit var checkBoxTwo: CheckBox
    private lateinit var checkBoxThree: CheckBox
    private lateinit var checkBoxFour: CheckBox
    private lateinit var backButton: ConstraintLayout
    private lateinit var titleOne: TextView
    private lateinit var titleTwo: TextView
    private lateinit var titleThree: TextView
    private lateinit var titleFour: TextView
    private lateinit var contentOne: TextView
    private lateinit var contentTwo: TextView
    private lateinit var contentThree: TextView
    private lateinit var contentFour: TextView
    private lateinit var layoutOne: LinearLayout
    private lateinit var layoutTwo: LinearLayout
    private lateinit var layoutThree: LinearLayout
    private lateinit var layoutFour: LinearLayout
    private lateinit var progressBar: ProgressBar
    private lateinit var contentLayout: LinearLayout

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_rules_acknowledgement, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        bindViews(view)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveMsg(msg: String?) {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // In the fragment lifecycle onCreate runs before onViewCreated, so the view model is
        // already set when bindViews reads regulations.
        viewModel = RulesSlideAcknoActivity.obtainViewModel(activity)
    }

    /**
     * The view lookups come first because the listeners and the text setup below all read the
     * lateinit fields.
     */
    private fun bindViews(view: View) {
        titleOne = view.findViewById(R.id.title1)
        titleTwo = view.findViewById(R.id.title2)
        titleThree = view.findViewById(R.id.title3)
        titleFour = view.findViewById(R.id.title4)
        contentOne = view.findViewById(R.id.content1)
        contentTwo = view.findViewById(R.id.content2)
        contentThree = view.findViewById(R.id.content3)
        contentFour = view.findViewById(R.id.content4)
        checkBoxOne = view.findViewById(R.id.checkboxone)
        checkBoxTwo = view.findViewById(R.id.checkboxtwo)
        checkBoxThree = view.findViewById(R.id.checkboxthree)
        checkBoxFour = view.findViewById(R.id.checkboxfour)
        backButton = view.findViewById(R.id.back_button)
        layoutOne = view.findViewById(R.id.linearone)
        layoutTwo = view.findViewById(R.id.lineartwo)
        layoutThree = view.findViewById(R.id.linearthree)
        layoutFour = view.findViewById(R.id.linearfour)
        progressBar = view.findViewById(R.id.progressbar)
        contentLayout = view.findViewById(R.id.content)
        ruleImage = view.findViewById(R.id.rule_image)

        // Checking box one enables box two and makes it clickable. Unchecking only restores the
        // previous illustration, so boxes that are already unlocked stay enabled and keep their
        // checked state.
        checkBoxOne.setOnCheckedChangeListener { _, b ->
            if (b) {
                checkBoxTwo.isEnabled = true
                checkBoxTwo.isClickable = true
                titleTwo.setTextColor(ContextCompat.getColor(requireContext(), R.color.primary_content))
                contentTwo.setTextColor(ContextCompat.getColor(requireContext(), R.color.primary_content))
                ruleImage.setImageResource(R.drawable.quiz_illustration_safety_ack)

                // checkAllAndVerify runs on every check, not only box four's, so the box that
                // completes the set triggers it. Example: check boxes 1 to 4, uncheck 2, then
                // recheck 2, and box two's listener posts "verify_id" again.
                checkAllAndVerify()
            } else {
                ruleImage.setImageResource(R.drawable.quiz_illustration_parking_ack)
            }
        }

        // Posts a tag rather than navigating; because of ?., nothing is posted when
        // customerSupportActionLive is null.
        backButton.setOnClickListener {
            viewModel!!.customerSupportActionLive?.setValue("rules_sliding_pages")

        }

        // Same pattern one step down: unlocks box three, and unchecking restores the safety
        // illustration.
        checkBoxTwo.setOnCheckedChangeListener { _, b ->
            if (b) {
                checkBoxThree.isClickable = true
                titleThree.setTextColor(ContextCompat.getColor(requireContext(), R.color.primary_content))
                contentThree.setTextColor(ContextCompat.getColor(requireContext(), R.color.primary_content))
                checkBoxThree.isEnabled = true
                ruleImage.setImageResource(R.drawable.quiz_illustration_riding_ack)
                checkAllAndVerify()
            } else {
                ruleImage.setImageResource(R.drawable.quiz_illustration_safety_ack)
            }
        }

        checkBoxThree.setOnCheckedChangeListener { _, b ->
            if (b) {
                checkBoxFour.isClickable = true
                titleFour.setTextColor(ContextCompat.getColor(requireContext(), R.color.primary_content))
                contentFour.setTextColor(ContextCompat.getColor(requireContext(), R.color.primary_content))
                checkBoxFour.isEnabled = true
                ruleImage.setImageResource(2131231510)
                checkAllAndVerify()
            } else {
                ruleImage.setImageResource(R.drawable.quiz_illustration_riding_ack)
            }
        }

        // Box four unlocks nothing, so checking it only tests whether all four are now checked.
        checkBoxFour.setOnCheckedChangeListener { _, b ->
            if (b) {
                checkAllAndVerify()
            } else {
                ruleImage.setImageResource(2131231510)
            }
        }

        // A tap anywhere on a row acts like a tap on its checkbox: performClick toggles the box
        // and fires its change listener. The guard makes taps on a row whose box is not yet
        // enabled do nothing.
        layoutOne.setOnClickListener {
            if (checkBoxOne.isClickable && checkBoxOne.isEnabled) {
                checkBoxOne.performClick()
            }
        }

        layoutTwo.setOnClickListener {
            if (checkBoxTwo.isClickable && checkBoxTwo.isEnabled) {
                checkBoxTwo.performClick()
            }
        }

        layoutThree.setOnClickListener {
            if (checkBoxThree.isClickable && checkBoxThree.isEnabled) {
                checkBoxThree.performClick()
            }
        }

        layoutFour.setOnClickListener {
            if (checkBoxFour.isClickable && checkBoxFour.isEnabled) {
                checkBoxFour.performClick()
            }
        }

        // The safe cast gives null when the value is missing or is not a List, which sends control
        // to the default-text branch. Because of erasure, the element type is not checked at
        // runtime.
        val regulations = viewModel?.regulations?.value as? List<RegulationContent>
        if (!regulations.isNullOrEmpty()) {
            showContent()
            for (item in regulations) {
                // Each item fills the slot given by its position, 0 to 3. Other positions are
                // ignored, and when two items share a position the later one overwrites the
                // earlier.
                when (item.position) {
                    0 -> {
                        titleOne.text = item.title.toString()
                        contentOne.text = item.content.toString()
                    }
                    1 -> {
                        titleTwo.text = item.title.toString()
                        contentTwo.text = item.content.toString()
                    }
                    2 -> {
                        titleThree.text = item.title.toString()
                        contentThree.text = item.content.toString()
                    }
                    3 -> {
                        titleFour.text = item.title.toString()
                        contentFour.text = item.content.toString()
                    }
                }
            }
            // Fall back to the built-in texts for any rule the server did not provide
            if (titleOne.text.isNullOrEmpty()) {
                titleOne.text = getString(R.string.str_parking_emoji)
                contentOne.text = getString(R.string.parking_rule_ack)
            }
            if (titleTwo.text.isNullOrEmpty()) {
                titleTwo.text = getString(R.string.str_safety_emoji)
                contentTwo.text = getString(R.string.safety_rule_ack)
            }
            if (titleThree.text.isNullOrEmpty()) {
                titleThree.text = getString(R.string.str_riding_rules_emoji)
                contentThree.text = getString(R.string.riding_rule_ack)
            }
            if (titleFour.text.isNullOrEmpty()) {
                titleFour.text = getString(R.string.str_dont_drink_emoji)
                contentFour.text = getString(R.string.drink_rule_ack)
            }
        } else {
            // A null or empty list hides the spinner the same way and gives all four slots the
            // built-in texts.
            showContent()
            setDefaultTexts()
        }
    }

    /**
     * Keeps no flag, so every check that leaves all four boxes checked posts "verify_id" again.
     */
    private fun checkAllAndVerify() {
        if (checkBoxOne.isChecked && checkBoxTwo.isChecked && checkBoxThree.isChecked && checkBoxFour.isChecked) {
            viewModel!!.customerSupportActionLive?.setValue("verify_id")
        }
    }

    /**
     * Both branches of the text setup call this, so the progress bar is always replaced by the
     * content once bindViews finishes.
     */
    private fun showContent() {
        progressBar.visibility = View.GONE
        contentLayout.visibility = View.VISIBLE
    }

    /**
     * Uses the same resource pairs as the per-slot fallback in bindViews, so changing a text means
     * changing it in both places.
     */
    private fun setDefaultTexts() {
        titleOne.text = getString(R.string.str_parking_emoji)
        contentOne.text = getString(R.string.parking_rule_ack)

        titleTwo.text = getString(R.string.str_safety_emoji)
        contentTwo.text = getString(R.string.safety_rule_ack)

        titleThree.text = getString(R.string.str_riding_rules_emoji)
        contentThree.text = getString(R.string.riding_rule_ack)

        titleFour.text = getString(R.string.str_dont_drink_emoji)
        contentFour.text = getString(R.string.drink_rule_ack)
    }

    companion object Factory {
        @JvmStatic
        fun newInstance(): RulesAcknowledgementFragment {
            return RulesAcknowledgementFragment()
        }
    }
}
