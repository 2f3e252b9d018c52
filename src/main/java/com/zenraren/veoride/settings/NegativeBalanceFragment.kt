/*
 * Shows a negative-balance screen whose one button asks the host activity to start a deposit. The
 * host is cast to the listener in onAttach and released in onDetach. The view binding exists only
 * between onCreateView and onDestroyView. On start the fragment writes its class name into the
 * activity-scoped view model's tag and clears updateResult, so the host can tell which screen is
 * showing.
 */
package com.zenraren.veoride.settings

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import app.binding.NegativeBalanceBinding
import com.zenraren.veoride.base.BaseFragment

class NegativeBalanceFragment : BaseFragment() {

    interface NegativeBalanceListener {
        fun onDepositRequested()
    }

    /**
     * activityViewModels returns the same ProfileViewModel instance the host activity gets, so tag
     * writes here reach the activity's observer.
     */
    private val viewModel by activityViewModels<ProfileViewModel>()
    private var listener: NegativeBalanceListener? = null
    private var _binding: NegativeBalanceBinding? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast throws ClassCastException when the host does not implement
        // NegativeBalanceListener.
        listener = context as NegativeBalanceListener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = NegativeBalanceBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onStart() {
        super.onStart()
        viewModel.tag.value = NegativeBalanceFragment::class.simpleName
        viewModel.updateResult.value = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.veoWalletButton.setOnClickListener(::onDepositClicked)
    }

    private fun onDepositClicked(view: View) {
        listener?.onDepositRequested()
    }

    /**
     * Throws NullPointerException if read before onCreateView or after onDestroyView.
     */
    private val binding get() = _binding!!

}
