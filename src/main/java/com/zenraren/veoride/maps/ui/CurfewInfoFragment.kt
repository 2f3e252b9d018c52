/*
 * Shows a curfew notice whose text comes from the "curfewFragmentAvailability" argument, with a
 * close button that reports to the host through CloseListener. The host is captured in onAttach
 * and dropped in onDetach, while the view binding exists only between onCreateView and
 * onDestroyView, so anything that reaches bindingLocal must run inside that window.
 */
package com.zenraren.veoride.maps.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.binding.FragmentCurfewBinding

class CurfewInfoFragment: Fragment() {
    private var listener: CloseListener? = null
    private var curfewAvailability: String? = null
    private var binding: FragmentCurfewBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, because binding is null outside
     * that span.
     */
    private val bindingLocal: FragmentCurfewBinding get() = binding!!

    interface CloseListener{
        fun onClose()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host Context must implement CloseListener; otherwise this cast throws
        // ClassCastException at attach time.
        listener = context as CloseListener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentCurfewBinding.inflate(inflater, container, false)
        return bindingLocal.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    private fun onCloseClick(v: View) {
        listener?.onClose()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        curfewAvailability = arguments?.getString("curfewFragmentAvailability")
        val closeBtn = bindingLocal.curfewMenuButton

        closeBtn?.setOnClickListener { onCloseClick(it) }

        if(curfewAvailability != "") {
            bindingLocal.tvCurfewDescription.text = curfewAvailability
        }
    }
}
