/*
 * Hosts two fragments in one container and switches between them with show/hide transactions
 * driven by a TabLayout, so both stay alive and keep their state while hidden. Fragments are
 * looked up by tag first, so restored instances are reused after recreation. They are added only
 * on a fresh start. The starting tab comes from the intent on a fresh start and from the
 * fragments' restored visibility otherwise. Last, the shared view model is asked to fetch with the
 * activity's token.
 */
package com.zenraren.veoride.membership.veoplus

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import com.google.android.material.tabs.TabLayout
import com.zenraren.veoride.R
import com.zenraren.veoride.base.BaseActivity2
import com.zenraren.veoride.membership.veoplus.freemonth.OffersFragment

/**
 * The VeoPlus subscription screen: the "Plan" tab (VeoPlusPlanDetailFragment) and the "Offers"
 * tab (OffersFragment), which share this activity's MembershipViewModel. The extra
 * "bundle_to_offers" opens the offers tab; the other extras (e.g. "wrongmarket") go to both tabs.
 */
class ManageSubscriptionActivity : BaseActivity2() {

    private val membershipViewModel by viewModels<MembershipViewModel>()
    private lateinit var tabLayout: TabLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_manage_subscription)
        findViewById<TextView>(R.id.title).setText(R.string.str_veoplus)
        findViewById<ImageView>(R.id.back_button).setOnClickListener { finish() }

        // After recreation this returns the restored fragment; a new one, with the intent extras
        // as arguments, is built only when none exists.
        val plan = supportFragmentManager.findFragmentByTag("plan")
            ?: VeoPlusPlanDetailFragment().apply { arguments = intent.extras }
        val offers = supportFragmentManager.findFragmentByTag("offers")
            ?: OffersFragment().apply { arguments = intent.extras }
        if (savedInstanceState == null) {
            // commitNow applies the adds at once, so the show/hide transaction started by
            // selecting a tab below acts on fragments that are already added.
            supportFragmentManager.beginTransaction()
                .add(R.id.fragment_container, plan, "plan")
                .add(R.id.fragment_container, offers, "offers")
                .hide(offers)
                .commitNow()
        }

        tabLayout = findViewById(R.id.tab_layout)
        tabLayout.addTab(tabLayout.newTab().setText(R.string.str_veoplus_tab_plan))
        tabLayout.addTab(tabLayout.newTab().setText(R.string.str_veoplus_tab_offers))
        // The first addTab selected tab 0 before this listener existed, so no transaction ran for
        // it; only later selections switch fragments.
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                val shown: Fragment = if (tab.position == 0) plan else offers
                val hidden: Fragment = if (tab.position == 0) offers else plan
                supportFragmentManager.beginTransaction().show(shown).hide(hidden).commit()
                // Opening the offers tab removes the badge that styleOffersBadge put there.
                if (tab.position == 1) tab.removeBadge()
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}
            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
        // After recreation the intent still carries the original extra, so visibility decides
        // instead: a rider who went back to Plan stays on Plan.
        val toOffers = if (savedInstanceState == null) intent.getBooleanExtra("bundle_to_offers", false) else !offers.isHidden
        if (toOffers) tabLayout.getTabAt(1)?.select()

        membershipViewModel.fetchCurrentMembershipAndRewardStatus(token)
    }

    /** Marks the offers tab, e.g. after the first cancellation, until the rider opens it. */
    fun styleOffersBadge() {
        // Creating the badge is enough to show it, so the returned badge is unused. tabLayout is
        // lateinit, so this may be called only after onCreate.
        tabLayout.getTabAt(1)?.orCreateBadge
    }
}
