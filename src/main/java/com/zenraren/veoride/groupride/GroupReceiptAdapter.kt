/*
 * Renders a two-level receipt of group ride costs in an ExpandableListView. Each group header in
 * parentList is an encoded "title&&&cost" string, and that whole string is also the key into
 * childList for the header's item strings. Both row builders reuse a recycled view when one is
 * given, split the entry on "&&&", show the title and prefix the cost with "$". childList must
 * hold a list for every header in parentList, because the child lookups assert non-null. Group and
 * child ids are simply their positions.
 */
package com.zenraren.veoride.groupride

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import android.widget.ImageView
import android.widget.TextView
import com.zenraren.veoride.R

/** Expandable list adapter for group ride cost items */
class GroupReceiptAdapter(
    private val context: Context,
    private val parentList: ArrayList<String>,
    private val childList: LinkedHashMap<String, List<String>>,
    private val showGroupIndicator: Boolean
) :
    BaseExpandableListAdapter() {
    override fun getChild(groupPosition: Int, childPosition: Int): Any {
        // The map is keyed by the full encoded header string, including its cost part, not by the
        // title alone; a header with no entry throws at the non-null assertion.
        return childList[parentList[groupPosition]]!![childPosition]
    }

    override fun getChildId(groupPosition: Int, childPosition: Int): Long {
        return childPosition.toLong()
    }

    override fun getChildView(
        groupPosition: Int,
        childPosition: Int,
        isLastChild: Boolean,
        convertView: View?,
        parent: ViewGroup
    ): View {
        var convert: View? = convertView
        val childText = getChild(groupPosition, childPosition) as String
        // A recycled row is kept as is, so every field below is set again on each call.
        if (convert == null) {
            val infalInflater =
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            convert = infalInflater.inflate(R.layout.grtsc_list_item, null)
        }
        val titleText = convert!!.findViewById<View>(R.id.titleText) as TextView
        val costText = convert.findViewById<View>(R.id.costText) as TextView
        // items are stored as "title&&&cost"
        val data = childText.split("&&&")
        // Only the first child shows its bare title; later ones get their position appended, e.g.
        // three children titled "Ride" show "Ride", "Ride 1", "Ride 2".
        if (childPosition == 0) {
            titleText.text = data[0]
        } else {
            titleText.text = data[0] + " " + childPosition
        }
        // Every entry needs the "&&&" separator, since the cost is read from the second split
        // part.
        costText.text = "$" + data[1]
        return convert
    }

    override fun getChildrenCount(groupPosition: Int): Int {
        return childList[parentList[groupPosition]]!!.size
    }

    override fun getGroup(groupPosition: Int): Any {
        return parentList[groupPosition]
    }

    override fun getGroupCount(): Int {
        return parentList.size
    }

    override fun getGroupId(groupPosition: Int): Long {
        return groupPosition.toLong()
    }

    override fun getGroupView(
        groupPosition: Int,
        isExpanded: Boolean,
        convertView: View?,
        parent: ViewGroup
    ): View {
        var convert: View? = convertView
        val headerTitle = getGroup(groupPosition) as String
        if (convert == null) {
            val inflater =
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            convert = inflater.inflate(R.layout.grts_list_item, null)
        }

        val lblListHeader = convert!!.findViewById<View>(R.id.titleText) as TextView
        val costTextHeader = convert.findViewById<View>(R.id.costText) as TextView
        val groupIndicator = convert.findViewById<View>(R.id.groupindicator) as ImageView
        val veoplusIcon = convert.findViewById<View>(R.id.iv_veoplus_title) as ImageView
        val data = headerTitle.split("&&&")
        lblListHeader.text = data[0]
        costTextHeader.text = "$" + data[1]

        // The comparison uses the title just set from data[0]; a "veoplus" header swaps the title
        // for an icon and shows its cost as a deduction, e.g. "veoplus&&&2.00" displays "-$2.00".
        if (lblListHeader.text == "veoplus") {
            lblListHeader.visibility = View.GONE
            veoplusIcon.visibility = View.VISIBLE
            costTextHeader.text = "-" + costTextHeader.text
        } else {
            lblListHeader.visibility = View.VISIBLE
            veoplusIcon.visibility = View.GONE
        }

        // Pass and discount headers are likewise shown as deductions, matched against the
        // localized strings.
        if (lblListHeader.text == context.getString(R.string.str_samo_pass) ||
            lblListHeader.text == context.getString(R.string.str_discounts)
        )
            costTextHeader.text = "-" + costTextHeader.text

        // Only the first header can show the expand arrow and bold text, and only when
        // showGroupIndicator is set; the arrow points up while expanded and down while collapsed.
        if (groupPosition == 0) {
            if (showGroupIndicator) {
                if (isExpanded) {
                    groupIndicator.setImageResource(R.drawable.ic_arrow_expand_less)
                    groupIndicator.visibility = View.VISIBLE
                } else {
                    groupIndicator.setImageResource(R.drawable.ic_arrow_expand_more)
                    groupIndicator.visibility = View.VISIBLE
                }
                costTextHeader.setTypeface(Typeface.DEFAULT_BOLD)
                lblListHeader.setTypeface(Typeface.DEFAULT_BOLD)
            } else {
                groupIndicator.visibility = View.INVISIBLE
            }
        } else {
            groupIndicator.visibility = View.INVISIBLE
        }

        return convert
    }

    override fun hasStableIds(): Boolean {
        return false
    }

    override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean {
        return true
    }
}
