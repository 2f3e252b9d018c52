/*
 * Shows a four-page tutorial in a ViewPager inside a centered dialog 90% of the screen width.
 * onViewCreated inflates every page from one item layout, fills in its image, title and
 * description, and hands the list to ImagePagerAdapter. It then ties a circle indicator to the
 * pager. One button steps forward through the pages and dismisses on the last one, while a
 * page-change listener switches its label between next and done.
 */
package com.zenraren.veoride.maps.dialog

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import app.binding.TeachDialogBinding
import com.zenraren.veoride.R
import com.zenraren.veoride.base.BaseDialogFragment
import adapter.ImagePagerAdapter

class TutorialDialog : BaseDialogFragment() {
    
    private var _binding: TeachDialogBinding? = null
    /**
     * Reading this before onCreateView or after onDestroyView throws.
     */
    private val binding get() = _binding!!
    
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = TeachDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onResume() {
        super.onResume()
        dialog?.window?.apply {
            setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))
            
            val displayMetrics = android.util.DisplayMetrics()
            activity?.windowManager?.defaultDisplay?.getMetrics(displayMetrics)
            
            attributes = attributes?.apply {
                gravity = Gravity.CENTER
                // For example, a display 1080 px wide gives a window 972 px wide.
                width = (displayMetrics.widthPixels * 0.9).toInt()
                height = ViewGroup.LayoutParams.WRAP_CONTENT
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Taps outside the window do not cancel the tutorial.
        dialog?.setCanceledOnTouchOutside(false)
        // The order of this list is the page order, and its size sets the last-page index that the
        // button and the page listener compare against.
        val views: ArrayList<View> = ArrayList<View>()

        // Inflating with a null parent means the layout params on the item's XML root are not
        // applied.
        val teach1 = LayoutInflater.from(requireContext()).inflate(R.layout.item_tech, null).also {
            it.findViewById<ImageView>(R.id.imageview).setImageResource(2131231520)
            it.findViewById<TextView>(R.id.title).text = getString(R.string.str_getting_started)
            it.findViewById<TextView>(R.id.description).text = getString(R.string.str_push_forward)
        }
        views.add(teach1)

        // Pages two to four share the riding-rules title and differ only in image and description.
        val teach2 = LayoutInflater.from(requireContext()).inflate(R.layout.item_tech, null).also {
            it.findViewById<ImageView>(R.id.imageview).setImageResource(2131231521)
            it.findViewById<TextView>(R.id.title).text = getString(R.string.str_riding_rules)
            it.findViewById<TextView>(R.id.description).text = getString(R.string.str_flow_with_traffic)
        }
        views.add(teach2)

        val teach3 = LayoutInflater.from(requireContext()).inflate(R.layout.item_tech, null).also {
            it.findViewById<ImageView>(R.id.imageview).setImageResource(2131231522)
            it.findViewById<TextView>(R.id.title).text = getString(R.string.str_riding_rules)
            it.findViewById<TextView>(R.id.description).text = getString(R.string.str_do_not_block_driveways)
        }
        views.add(teach3)

        val teach4 = LayoutInflater.from(requireContext()).inflate(R.layout.item_tech, null).also {
            it.findViewById<ImageView>(R.id.imageview).setImageResource(2131231523)
            it.findViewById<TextView>(R.id.title).text = getString(R.string.str_riding_rules)
            it.findViewById<TextView>(R.id.description).text = getString(R.string.str_always_wear_helmet)
        }
        views.add(teach4)

        val adapter = ImagePagerAdapter(views).apply {
            binding.viewPager.adapter = this
        }

        // Only initialize circle indicator if there are multiple views
        if (views.size > 1) {
            binding.circleIndicator.apply {
                setViewPager(binding.viewPager)
                // Registering the indicator's observer on the adapter lets the indicator receive
                // the adapter's data-change notifications.
                adapter.registerDataSetObserver(dataSetObserver)
            }
        }

        // With four pages, a click on pages 0 to 2 advances one page, and a click on page 3
        // dismisses the dialog.
        binding.doneButton.setOnClickListener { v ->
            if (binding.viewPager.currentItem < views.size - 1) {
                binding.viewPager.currentItem++
            } else {
                // When on last item and button clicked, dismiss the dialog
                dismiss()
            }
        }

        binding.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

            override fun onPageScrollStateChanged(state: Int) {}

            // This does not run for the page shown at start, so the first page's label comes from
            // the layout. After a page change, pages 0 to 2 show next and page 3 shows done.
            override fun onPageSelected(position: Int) {
                if (position < views.size - 1) {
                    binding.doneButton.text = getString(R.string.str_btn_next)
                } else {
                    binding.doneButton.text = getString(R.string.str_btn_done)
                }
            }
        })
    }

    companion object {
        /**
         * Returns a new instance with no arguments, since all page content is built in
         * onViewCreated.
         */
        fun create() = TutorialDialog()
    }
}
