/*
 * Picks the first screen of this flow. It inflates the layout, then on a fresh start adds
 * EntryFragment, or, when the launching intent carries a non-empty "my_veo_license_key" extra, a
 * LicenseKeyFragment that gets the same value under the same argument key.
 */
package com.zenraren.veoride.d2c.entry

import android.os.Bundle
import android.view.LayoutInflater

import com.zenraren.veoride.R
import com.zenraren.veoride.base.BaseActivity2

import app.binding.MyVeoEntryBinding

class MyVeoEntryActivity : BaseActivity2() {
    private lateinit var binding: MyVeoEntryBinding

    private var pendingFlag: Boolean? = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = MyVeoEntryBinding.inflate(LayoutInflater.from(this@MyVeoEntryActivity))

        setContentView(binding.root)
        // On recreation the fragment manager restores the fragment already in the container, so
        // adding one again would stack a second copy on top.
        if (savedInstanceState != null) return

        val variantId = intent.getStringExtra("my_veo_license_key")
        if (variantId.isNullOrEmpty())
            supportFragmentManager.beginTransaction()
                .add(R.id.container, EntryFragment(), EntryFragment::class.java.name)
                .commit()
        else {
            val licenseScanFragment = LicenseKeyFragment()
            licenseScanFragment.arguments = Bundle().apply {
                putString("my_veo_license_key", variantId)
            }
            supportFragmentManager.beginTransaction()
                .add(
                    R.id.container,
                    licenseScanFragment,
                    LicenseKeyFragment::class.java.name
                )
                .commit()
        }
    }
}
