/*
 * Fills a BottomDialogData with an icon, title and description chosen by its dialogType, then
 * shows them in the base bottom dialog's layout with a single "got it" button. onDataChanged
 * writes these fields into the data object itself, and createContentView later reads them back
 * through getData(). The content view therefore shows whatever the data holds when it is built.
 * onDestroyView removes the button's click listener and clears the binding the base class holds.
 */
package com.zenraren.veoride.maps.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.zenraren.veoride.R
import com.zenraren.veoride.maps.dialog.bean.BottomDialogData
import com.zenraren.veoride.maps.dialog.bean.FenceInfoOptional
import timber.log.Timber

class FenceInfoDialog : BottomDialogFragment() {
    companion object {

    }

    /**
     * A null argument returns at once and changes nothing. Otherwise the passed object is changed
     * in place, and no new data is built.
     */
    override fun onDataChanged(data: BottomDialogData?) {
        val data =data ?: return
        val context = requireContext()
        // Each branch sets exactly three fields: icon, title and desc. A type not listed here,
        // such as 6, falls through to else.
        when (data.dialogType) {
            //幸运区提示
            0 -> {
                val optional = data.optional as? FenceInfoOptional
                // If optional is not a FenceInfoOptional or its bonus is null, "0" is used. The
                // same value is formatted into both the title and the description.
                val bonus = optional?.bonus ?: "0"
                data.icon = ContextCompat.getDrawable(context, R.drawable.img_lucky_zone)
                data.title = context.getString(R.string.str_dialog_lucky_zone_title, bonus)
                data.desc = context.getString(R.string.str_dialog_lucky_zone_desc, bonus)
            }
            //不可骑行区
            4 -> {
                data.icon = ContextCompat.getDrawable(context, R.drawable.img_no_ride_zone)
                data.title = context.getString(R.string.str_dialog_no_ride_zone_title)
                data.desc = context.getString(R.string.str_dialog_no_ride_zone_desc)
            }
            //减速区
            5 -> {
                data.icon = ContextCompat.getDrawable(context, R.drawable.img_slow_ride_zone)
                data.title = context.getString(R.string.str_dialog_slow_zone_title)
                data.desc = context.getString(R.string.str_dialog_slow_zone_desc)
            }
            //子园区
            7 -> {
                data.icon = ContextCompat.getDrawable(context, R.drawable.img_sub_area)
                data.title = context.getString(R.string.str_dialog_sub_area_title)
                data.desc = context.getString(R.string.str_dialog_sub_area_desc)
            }
            //推荐停车区
            2 -> {
                data.icon = ContextCompat.getDrawable(context, R.drawable.img_recommend_park_zone)
                data.title = context.getString(R.string.str_dialog_recommend_park_title)
                data.desc = context.getString(R.string.str_dialog_recommend_park_desc)
            }
            //禁止停车区
            3 -> {
                data.icon = ContextCompat.getDrawable(context, R.drawable.img_no_park_zone)
                data.title = context.getString(R.string.str_dialog_no_park_title)
                data.desc = context.getString(R.string.str_dialog_no_park_desc)
            }
            //必须还车
            1 -> {
                data.icon = ContextCompat.getDrawable(context, R.drawable.img_mandatory_park_zone)
                data.title = context.getString(R.string.str_dialog_mandatory_park_title)
                data.desc = context.getString(R.string.str_dialog_mandatory_park_desc)
            }
            else -> {
                data.icon = ContextCompat.getDrawable(context, 2131231169)
                data.title = context.getString(R.string.str_dialog_oos_title)
                data.desc = context.getString(R.string.str_dialog_oos_desc)
            }
        }
    }

    override fun createContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The base class builds the root view and binding first, and getBinding below depends on
        // this.
        val rootView = super.createContentView(inflater, container, savedInstanceState)
        val data = getData()
        // When getData returns null, the root view comes back without filling anything in.
        data?.let {
            Timber.tag("FenceInfoDialog").d("title:%s, desc:%s", it.title, it.desc)
            // Only the left button stays visible, so it is the one action this dialog offers.
            getBinding().ivClose.isVisible = false
            getBinding().btnLeft.isVisible = true
            getBinding().btnRight.isVisible = false
            getBinding().btnBottom.isVisible = false
            getBinding().ivIcon.setImageDrawable(it.icon)
            getBinding().tvTitle.text = it.title
            getBinding().tvDesc.text = it.desc
            //btn
            getBinding().btnLeft.text = getString(R.string.str_btn_got_it)
        }

        return rootView
    }


    override fun onDestroyView() {
        super.onDestroyView()
        // findBinding can return null, so the listener is cleared only when a binding still
        // exists.
        findBinding()?.btnLeft?.setOnClickListener(null)
        setBinding(null)
    }

}
