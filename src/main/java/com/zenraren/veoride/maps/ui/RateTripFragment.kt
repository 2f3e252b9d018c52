/*
 * Shows a full-screen dialog where the rider rates a finished trip with stars, picks reasons and
 * adds a comment, then posts the feedback. onCreate reads the initial star rating and the ride ids
 * from the arguments and asks for area features; when they arrive, onViewCreated stores the three
 * reason lists and shows the one matching the rating. The rating, the selectedReasons list and the
 * comment text together decide whether submit is enabled, and this is checked again on every
 * rating change, reason tap and text edit. Submitting posts the feedback, dismisses the dialog,
 * then either opens RateUsDialog or sends a "dismiss" fragment result.
 */
package com.zenraren.veoride.maps.ui

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.Observer
import app.binding.RateTripFragmentBinding
import com.zenraren.veoride.R
import com.zenraren.veoride.base.BaseDialogFragment
import com.zenraren.veoride.feature.AreaFeaturesData
import com.zenraren.veoride.history.HistoryViewModel
import com.zenraren.veoride.history.request.RateFeedback
import com.zenraren.veoride.maps.MapViewModel
import com.zenraren.veoride.maps.dialog.RateUsDialog
import com.zenraren.veoride.utils.KeyboardEventListener
import com.zenraren.veoride.utils.getLong2
import com.zenraren.veoride.utils.putBoolean2
import com.zenraren.veoride.utils.putInt2
import com.zenraren.veoride.view.StarRatingBar
import timber.log.Timber

class RateTripFragment :BaseDialogFragment() {
    private val historyViewModel :HistoryViewModel by activityViewModels()
    private var _binding: RateTripFragmentBinding?=null
    private val mapViewModel :MapViewModel by activityViewModels()
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws
     * because of the non-null assertion.
     */
    private val binding get() = _binding!!
    private var starRating = 0
    /**
     * afterTextChanged compares the comment length with this limit to turn the counter red and
     * disable submit.
     */
    private var maxCommentLength = 192
    private var positiveReasons = listOf<String>()
    private var neutralReasons = listOf<String>()
    private var negativeReasons = listOf<String>()
    /**
     * The adapter callback replaces this list, and it is cleared whenever the rating changes.
     */
    private var selectedReasons = ArrayList<String>()
    private var endRideIds = ArrayList<Long>()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            starRating = it.getInt("star_rating_key")
            // Only an argument array with more than one id is used as is; for example [11, 12]
            // sends both, while [11] is replaced by the stored ride id.
            if(it.getLongArray("end_ride_ids")!!.size > 1){
              endRideIds = it.getLongArray("end_ride_ids")!!.toList() as ArrayList<Long>
            }
            else{
                // Single ride: fall back to the stored ride id
                endRideIds.add(getLong2("ride_id",0))
            }
        }
        // The token comes from the base dialog; the reply reaches the areaFeaturesLiveData
        // observer registered in onViewCreated.
        mapViewModel.fetchAreaFeatures(token)
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = RateTripFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }
    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
    override fun onResume() {
        super.onResume()
        // Hide the submit button while the soft keyboard is shown
        KeyboardEventListener(requireActivity() as AppCompatActivity) { isShown ->
            try {
                if (isShown) {
                    binding.submitButton.visibility = View.GONE
                } else {
                    binding.submitButton.visibility = View.VISIBLE
                }
            } catch (e: Exception) {
                Timber.e(e)
            }
        }
    }
    override fun onStart() {
        super.onStart()
        // Transparent, full-screen dialog window
        dialog?.window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            val displayMetrics = DisplayMetrics()
            activity?.windowManager?.defaultDisplay?.getMetrics(displayMetrics)
            val layoutParams = attributes
            layoutParams?.width = ViewGroup.LayoutParams.MATCH_PARENT
            layoutParams?.height = ViewGroup.LayoutParams.MATCH_PARENT
            attributes = layoutParams
        }
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Missing reason groups become empty lists, and the reasons are chosen from starRating,
        // the rating passed in the arguments.
        mapViewModel.areaFeaturesLiveData.observe(this, Observer {
            (it as AreaFeaturesData?)?.let {
                positiveReasons= it?.endRideReason?.positiveReasons ?: emptyList()
                negativeReasons= it?.endRideReason?.negativeReasons ?: emptyList()
                neutralReasons= it?.endRideReason?.neutralReasons ?: emptyList()
                showReasonsForRating(starRating)
            }
        })
        binding.ratingBar.rating = starRating.toFloat()
          binding.ratingBar.setOnRatingBarChangeListener(object : StarRatingBar.OnRatingChangeListener {
            override fun onRatingChanged(rating: Int) {
                // Saves the new rating and sends it to the parent under "star_rating_bundle", so
                // the caller sees the change even if the dialog is closed without submitting.
                putInt2("sp_trip_rating",rating)
                setFragmentResult(
                    "star_rating_bundle",
                    bundleOf("star_rating_key" to rating)
                )
                // Reasons picked for the previous rating tier are dropped before the new tier's
                // list is built.
                selectedReasons.clear()
                showReasonsForRating(rating)
            }
        })
        binding.ivCloseBtn.setOnClickListener(::onCloseClick)
        binding.submitButton.setOnClickListener(::onRateClick)
        binding.etCommentSection.setRawInputType(InputType.TYPE_CLASS_TEXT)
        binding.etCommentSection.setImeActionLabel("Done", EditorInfo.IME_ACTION_DONE)
        binding.etCommentSection.imeOptions = EditorInfo.IME_ACTION_DONE
        binding.etCommentSection?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Submit is enabled if the bar shows 3 or more, the comment has non-blank text, or
                // any reason is selected; rating 2 with a comment of only spaces and no reasons
                // leaves it disabled.
                binding.submitButton.isEnabled =
                    binding.ratingBar.rating>=3 || (s?.isNotBlank()==true) || selectedReasons.isNotEmpty()
                binding.charCountText.text = "${s?.length}" + getString(R.string.str_out_of_192)
                // The length check runs after the enable rule and overrides it; a 193-character
                // comment turns the counter red and disables submit even at five stars.
                if (s != null && s.length > maxCommentLength) {
                    binding.charCountText.setTextColor(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.red
                        )
                    )
                    binding.submitButton.isEnabled = false
                } else {
                    binding.charCountText.setTextColor(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.tertiary_content
                        )
                    )
                }
            }
        })
    }
    /**
     * Splits ratings into tiers: below 3 shows the negative reasons, 3 to 4 the neutral ones, and
     * anything higher the positive ones, each with its own title.
     */
    private fun showReasonsForRating(rating: Int) {
        var list = emptyList<String>()
        when{
            rating < 3 -> {
                list = negativeReasons
                 // Low ratings need a selected reason or a comment, and here any non-empty text
                 // counts, including spaces.
                 binding.submitButton.isEnabled = selectedReasons.isNotEmpty() || !binding.etCommentSection.text.isNullOrEmpty()
                 binding.rateRideText.text = getString(R.string.negative_reasons_title)
            }
            rating in 3..4 -> {
                list = neutralReasons
                binding.submitButton.isEnabled = true
                binding.rateRideText.text =getString(R.string.neutral_reasons_title)
            }
            else -> {
                list = positiveReasons
                binding.submitButton.isEnabled = true
                binding.rateRideText.text = getString(R.string.positive_reasons_title)
            }
        }
        // A new adapter is built on every call and gets the current selectedReasons list; its
        // callback stores the adapter's list and enables submit again using the rating captured
        // for this tier.
        val adapter = RatingReasonAdapter(context,list,selectedReasons){ selectedReasons->
            this.selectedReasons=selectedReasons
            if(selectedReasons.isNotEmpty() || !binding.etCommentSection.text.isNullOrEmpty() || rating>=3)
                binding.submitButton.isEnabled=true
            else
                binding.submitButton.isEnabled=false
        }
        binding.rvReasons.adapter=adapter
    }
    private fun onCloseClick(view: View) {
        dismiss()
        // Clears the saved "sp_rate_trip_screen_shown" flag when the user closes the dialog
        // without submitting.
        putBoolean2("sp_rate_trip_screen_shown", false)
    }
    override fun show(manager: FragmentManager, tag: String?) {
        super.show(manager, tag)
        setStyle(0, R.style.BottomDialog)
    }
    private fun onRateClick(view: View) {
        val comment = binding.etCommentSection.text.toString()
        // The feedback carries every collected ride id, the bar rating converted to an int, the
        // selected reasons and the raw comment text.
        historyViewModel.postRideFeedback(token, RateFeedback(
            endRideIds, binding.ratingBar.rating.toInt(),selectedReasons, comment))
        dismiss()
         // A rating of 4 or 5 opens RateUsDialog unless the user has turned it off with the "no
         // thanks" preference; any other case, such as rating 3, sends the "dismiss" result
         // instead.
         if (binding.ratingBar.rating >= 4 &&
            !prefs.getBoolean(
                "sp_key_rate_us_no_thansk_enabled",
                false
            )
        ) {
            val rateUsDialogFragment = RateUsDialog()
            rateUsDialogFragment.show(parentFragmentManager, "rate_us")
        } else {
            setFragmentResult(
                "dismiss",
                bundleOf("dismiss" to true)
            )
        }
    }
}
