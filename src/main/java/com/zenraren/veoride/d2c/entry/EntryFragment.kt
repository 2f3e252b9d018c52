/*
 * Shows the entry screen: the back text finishes the host activity, the visit button opens an
 * external web page through an ACTION_VIEW intent, and the register button swaps
 * LicenseKeyFragment into R.id.container. The view binding is held in _binding from onCreateView
 * until onDestroyView. It is read through binding, which throws if used outside that window.
 */
package com.zenraren.veoride.d2c.entry

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.MyVeoEntryBinding2
import com.zenraren.veoride.R
import com.zenraren.veoride.base.BaseFragment

class EntryFragment : BaseFragment() {

    private var _binding: MyVeoEntryBinding2? = null

    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        _binding = MyVeoEntryBinding2.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.backText.setOnClickListener {
            activity?.finish()
        }

        binding.visitButton.setOnClickListener {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://store.example/products/cosmo-x?utm_source=app&utm_medium=In-app-shop&utm_campaign=2023_Black_Friday&utm_id=CosmoX")
                )
            )
        }

        binding.registerButton.setOnClickListener {

            // Adding this transaction to the back stack gives LicenseKeyFragment's back action an
            // entry to pop, so it returns here instead of finishing the activity.
            parentFragmentManager.beginTransaction()
                .replace(R.id.container, LicenseKeyFragment(), LicenseKeyFragment::class.java.name)
                .addToBackStack(EntryFragment::class.java.name)
                .commit()
        }

    }
}
