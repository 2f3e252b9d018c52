/*
 * Shows four riding rules, each paired with a checkbox, and closes itself once all four are
 * checked, after writing "sp_is_bubble_clicked" to preferences. The rule text comes from a JSON
 * array cached under "sp_key_regulations" when one exists. Otherwise it comes from the
 * area-features endpoint, and bundled string resources fill any row left without a title. Checking
 * a box sets the next row to full opacity, enables that row's checkbox and changes the
 * illustration. onCreate must inflate the binding before it registers listeners or starts loading,
 * and onResume shows a lost-connection popup whenever connectivity drops.
 */
package com.zenraren.veoride.login.registration

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.CompoundButton
import app.binding.FragmentRulesAcknowledgementBinding
import com.zenraren.veoride.R
import com.zenraren.veoride.base.BaseActivity2
import com.zenraren.veoride.base.models.GenericResponse
import com.zenraren.veoride.feature.AreaFeaturesData
import com.zenraren.veoride.feature.RegulationContent
import com.zenraren.veoride.maps.CustomerApi
import com.zenraren.veoride.utils.ConnectionLiveData
import com.zenraren.veoride.utils.GsonUtil
import com.zenraren.veoride.utils.getString2
import com.zenraren.veoride.utils.putBoolean2
import com.zenraren.veoride.net.client.ApiClient
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class DefaultRulesAckActivity : BaseActivity2() {
    /**
     * Tapping anywhere in a row goes through the checkbox's performClick, so the row's
     * check-changed listener is the only place where a check is handled.
     */
    private fun onRow1Clicked(view: View?) {
        binding.checkboxOne.performClick()
    }

    private fun onRow2Clicked(view: View?) {
        binding.checkboxTwo.performClick()
    }

    private fun onRow3Clicked(view: View?) {
        binding.checkboxThree.performClick()
    }

    private fun onRow4Clicked(view: View?) {
        binding.checkboxFour.performClick()
    }

    /**
     * Finishes without writing the acknowledgement flag, so closing early leaves the preference as
     * it was.
     */
    private fun onCloseClicked(view: View?) {
        finish()
    }

    /**
     * Fills every row with the bundled title and text, replacing anything already shown. It is
     * used when the request fails, the body is null, the code is non-zero or the rule list is
     * empty.
     */
    private fun populateDefaultRules() {
        binding.title1.text = getString(R.string.str_parking_emoji)
        binding.content1.text = getString(R.string.parking_rule_ack)
        binding.title2.text = getString(R.string.str_safety_emoji)
        binding.content2.text = getString(R.string.safety_rule_ack)
        binding.title3.text = getString(R.string.str_riding_rules_emoji)
        binding.content3.text = getString(R.string.riding_rule_ack)
        binding.title4.text = getString(R.string.str_dont_drink_emoji)
        binding.content4.text = getString(R.string.drink_rule_ack)
    }

    /**
     * Runs after each box is checked, but acts only when all four are checked. Unchecking a box
     * never clears the stored flag.
     */
    private fun onAllAcknowledged() {
        if (binding.checkboxOne.isChecked
            && binding.checkboxTwo.isChecked
            && binding.checkboxThree.isChecked
            && binding.checkboxFour.isChecked
        ) {
            putBoolean2("sp_is_bubble_clicked", true)
            finish()
        }
    }

    // Uses the cached regulations when present, otherwise fetches them for the area
    private fun loadRegulations() {
        // A missing or empty cached string both count as no cache and lead to the network request.
        val regulationsJson = getString2("sp_key_regulations", "")
        if (!regulationsJson.isNullOrEmpty()) {
            // Reveals the content straight away, since the cached path has nothing to wait for.
            showLoadingFromCallback()
            // A malformed cached string makes Gson throw here, and nothing in this method catches
            // it.
            val regulationContent : Array<RegulationContent> = GsonUtil.instance.fromJson(regulationsJson!!, Array<RegulationContent>::class.java) as Array<RegulationContent>
            // Position 0 maps to row 1 and position 3 to row 4. Other positions are ignored, and
            // if two entries share a position, the later one wins.
            regulationContent.forEach { content ->
                when (content.position) {
                    0 -> {
                        binding.title1.text = content.title.toString()
                        binding.content1.text = content.content.toString()
                    }

                    1 -> {
                        binding.title2.text = content.title.toString()
                        binding.content2.text = content.content.toString()
                    }

                    2 -> {
                        binding.title3.text = content.title.toString()
                        binding.content3.text = content.content.toString()
                    }

                    3 -> {
                        binding.title4.text = content.title.toString()
                        binding.content4.text = content.content.toString()
                    }
                }
            }
            // Any row whose title is still empty after the mapping gets its bundled pair. For
            // example, a cache holding only positions 0 and 2 leaves rows 2 and 4 with default
            // text. Only the title is checked, so bundled text also replaces any content whose
            // entry had an empty title.
            if (binding.title1.text.isNullOrEmpty()) {
                binding.title1.text = getString(R.string.str_parking_emoji)
                binding.content1.text = getString(R.string.parking_rule_ack)
            }
            if (binding.title2.text.isNullOrEmpty()) {
                binding.title2.text = getString(R.string.str_safety_emoji)
                binding.content2.text = getString(R.string.safety_rule_ack)
            }
            if (binding.title3.text.isNullOrEmpty()) {
                binding.title3.text = getString(R.string.str_riding_rules_emoji)
                binding.content3.text = getString(R.string.riding_rule_ack)
            }
            if (binding.title4.text.isNullOrEmpty()) {
                binding.title4.text = getString(R.string.str_dont_drink_emoji)
                binding.content4.text = getString(R.string.drink_rule_ack)
            }
        } else {
            //make the API call
            val request = ApiClient.getRetrofit(1)
                    .create<CustomerApi>(CustomerApi::class.java).getAreaFeaturesCall(token)
            // The request runs asynchronously. Retrofit on Android delivers both callbacks on the
            // main thread, which is why they can touch views directly.
            request.enqueue(object : Callback<GenericResponse<AreaFeaturesData>> {
                // Any transport failure still reveals the content, showing the bundled rules.
                override fun onFailure(call: Call<GenericResponse<AreaFeaturesData>>, t: Throwable) {
                    showLoadingFromCallback()
                    populateDefaultRules()
                }

                // Each outcome reveals the content first and then picks its rule source.
                override fun onResponse(call: Call<GenericResponse<AreaFeaturesData>>, response: Response<GenericResponse<AreaFeaturesData>>) {
                    showLoadingFromCallback()
                    // response.body() is null for non-2xx responses, and that case leads to the
                    // defaults below.
                    val generic = response.body()
                    if (generic != null) {
                        // Only code 0 counts as success. Any other code shows the bundled rules.
                        if (generic.code == 0) {
                            // Both a null groupRide and a null enabled leave isGR not equal to
                            // true, so the flag is stored as false.
                            val isGR = (generic.data as AreaFeaturesData).groupRide?.enabled;
                            // apply() writes asynchronously, so a read made right after this may
                            // not see the new value yet.
                            if(isGR == true) prefs.edit().putBoolean("sp_is_gr_enabled", true).apply()
                            else prefs.edit().putBoolean("sp_is_gr_enabled", false).apply()
                            // A null regulation or a null regulations list makes rulesList null,
                            // which takes the same default branch as an empty list.
                            val regulation = (generic.data as AreaFeaturesData).regulation;
                            val rulesList = regulation?.regulations;

                            if (!rulesList.isNullOrEmpty()) {
                                // Uses the same position-to-row mapping as the cached path: 0 to 3
                                // fill rows 1 to 4, and everything else is dropped.
                                rulesList.forEach { content ->
                                    when (content.position) {
                                        0 -> {
                                            binding.title1.text = content.title.toString()
                                            binding.content1.text = content.content.toString()
                                        }

                                        1 -> {
                                            binding.title2.text = content.title.toString()
                                            binding.content2.text = content.content.toString()
                                        }

                                        2 -> {
                                            binding.title3.text = content.title.toString()
                                            binding.content3.text = content.content.toString()
                                        }

                                        3 -> {
                                            binding.title4.text = content.title.toString()
                                            binding.content4.text = content.content.toString()
                                        }
                                    }
                                }
                                // Fills only the rows the response left without a title, so a
                                // partial list still shows four rules.
                                if (binding.title1.text.isNullOrEmpty()) {
                                    binding.title1.text = getString(R.string.str_parking_emoji)
                                    binding.content1.text = getString(R.string.parking_rule_ack)
                                }
                                if (binding.title2.text.isNullOrEmpty()) {
                                    binding.title2.text = getString(R.string.str_safety_emoji)
                                    binding.content2.text = getString(R.string.safety_rule_ack)
                                }
                                if (binding.title3.text.isNullOrEmpty()) {
                                    binding.title3.text = getString(R.string.str_riding_rules_emoji)
                                    binding.content3.text = getString(R.string.riding_rule_ack)
                                }
                                if (binding.title4.text.isNullOrEmpty()) {
                                    binding.title4.text = getString(R.string.str_dont_drink_emoji)
                                    binding.content4.text = getString(R.string.drink_rule_ack)
                                }
                            } else {
                                populateDefaultRules()
                            }
                        } else {
                            populateDefaultRules()
                        }
                    } else {
                        populateDefaultRules()
                    }
                }
            })
        }
    }

    /**
     * Despite the name, this ends loading: it shows the content and hides the progress bar. Every
     * load outcome calls it once before setting text.
     */
    private fun showLoadingFromCallback() {
        binding.content.visibility = View.VISIBLE
        binding.progressBar.visibility = View.GONE
    }

    /**
     * Checking box one makes row two fully opaque, enables box two and shows the safety
     * illustration. Unchecking only restores the parking illustration, and row two stays enabled.
     */
    private fun onFirstCheckChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        if (isChecked) {
            binding.linearTwo.alpha = 1f
            binding.checkboxTwo.isEnabled = true
            binding.ruleImage.setImageResource(R.drawable.quiz_illustration_safety_ack)
            onAllAcknowledged()
        } else {
            binding.ruleImage.setImageResource(R.drawable.quiz_illustration_parking_ack)
        }
    }

    /**
     * Works the same way one row later: checking opens row three and shows the riding
     * illustration, and unchecking brings back the safety image.
     */
    private fun onSecondCheckChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        if (isChecked) {
            binding.linearThree.alpha = 1f
            binding.checkboxThree.isEnabled = true
            binding.ruleImage.setImageResource(R.drawable.quiz_illustration_riding_ack)
            onAllAcknowledged()
        } else {
            binding.ruleImage.setImageResource(R.drawable.quiz_illustration_safety_ack)
        }
    }

    /**
     * Checking opens row four and shows the group-ride illustration. Unchecking brings back the
     * riding image.
     */
    private fun onThirdCheckChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        if (isChecked) {
            binding.linearFour.alpha = 1f
            binding.checkboxFour.isEnabled = true
            binding.ruleImage.setImageResource(R.drawable.quiz_illustration_group_ride_ack)
            onAllAcknowledged()
        } else {
            binding.ruleImage.setImageResource(R.drawable.quiz_illustration_riding_ack)
        }
    }

    /**
     * Row four is the last row, so checking it only triggers the all-checked test.
     */
    private fun onFourthCheckChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        if (isChecked) {
            onAllAcknowledged()
        } else {
            binding.ruleImage.setImageResource(R.drawable.quiz_illustration_group_ride_ack)
        }
    }
    
    /**
     * binding is a lateinit property, so it must be assigned before any listener or
     * loadRegulations reads it. Reading it earlier throws UninitializedPropertyAccessException.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = FragmentRulesAcknowledgementBinding.inflate(LayoutInflater.from(this))
        setContentView(binding.root)
        // These listeners fire on user taps and on the performClick calls made by the row
        // handlers.
        binding.checkboxOne.setOnCheckedChangeListener { buttonView, isChecked ->
            onFirstCheckChanged(buttonView, isChecked)
        }
        binding.checkboxTwo.setOnCheckedChangeListener { buttonView, isChecked ->
            onSecondCheckChanged(buttonView, isChecked)
        }
        binding.checkboxThree.setOnCheckedChangeListener { buttonView, isChecked ->
            onThirdCheckChanged(buttonView, isChecked)
        }
        binding.checkboxFour.setOnCheckedChangeListener { buttonView, isChecked ->
            onFourthCheckChanged(buttonView, isChecked)
        }
        binding.linearOne.setOnClickListener { view: View? -> onRow1Clicked(view) }
        binding.linearTwo.setOnClickListener { view: View? -> onRow2Clicked(view) }
        binding.linearThree.setOnClickListener { view: View? -> onRow3Clicked(view) }
        binding.linearFour.setOnClickListener { view: View? -> onRow4Clicked(view) }
        // This lambda declares its parameter as non-null View, while the row lambdas use View?,
        // and both are passed to the same nullable handler signature.
        binding.backButton.setOnClickListener { view: View -> onCloseClicked(view) }
        // Loading starts only after every listener is in place, so rules shown from the cache are
        // already interactive.
        loadRegulations()
    }

    /**
     * Assigned in onResume rather than onCreate, so the property is not initialized before the
     * first resume.
     */
    lateinit var connectionLiveData: ConnectionLiveData
    private lateinit var binding: FragmentRulesAcknowledgementBinding

    override fun onResume() {
        super.onResume()
        // A new ConnectionLiveData is created and observed on every resume, with the activity as
        // the lifecycle owner.
        connectionLiveData = ConnectionLiveData(this)
        connectionLiveData.observe(this) { isInternetAvailable: Boolean ->
            val lostConnectionPopupBinding = binding.popupLostConnection
            // The popup is visible exactly while connectivity is reported as unavailable and
            // hidden otherwise.
            lostConnectionPopupBinding.root.visibility = if (!isInternetAvailable) View.VISIBLE else View.GONE
        }
    }
}
