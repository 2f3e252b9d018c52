package com.zenraren.veoride.view

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

// A layout manager that flows items into lines and lets RecyclerView auto-measure itself
class AutoMeasureLayoutManager : RecyclerView.LayoutManager() {
    /**
     * Lets RecyclerView measure wrap_content by running this layout pass.
     */
    override fun isAutoMeasureEnabled(): Boolean {
        return true
    }

    override fun generateDefaultLayoutParams(): RecyclerView.LayoutParams {
        return RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State?) {
        // Every pass lays out all items from scratch; there is no scrolling or recycling by
        // viewport.
        detachAndScrapAttachedViews(recycler)

        // Content dimensions
        val contentWidth = width
        val itemCount = itemCount
        var currentItemX = 0
        var currentItemY = 0
        var lineHeight = 0

        for (i in 0 until itemCount) {
            val view = recycler.getViewForPosition(i)
            addView(view)
            measureChildWithMargins(view, 0, 0)

            // Get the measured size of the child
            val widthChild = getDecoratedMeasuredWidth(view)
            val heightChild = getDecoratedMeasuredHeight(view)
            // currentItemX is the right edge of this item; its left edge is currentItemX -
            // widthChild.
            currentItemX += widthChild

            // Place it in the current line if it still fits
            if (currentItemX <= contentWidth) {
                layoutDecorated(
                    view,
                    currentItemX - widthChild,
                    currentItemY,
                    currentItemX,
                    currentItemY + heightChild
                )
                lineHeight = maxOf(lineHeight, heightChild)
            } else {
                // Handle the case where no item has been placed in the line yet
                if (lineHeight == 0) lineHeight = heightChild
                // Change the line to place the item
                currentItemY += lineHeight
                // The wrapped item starts the new line at x = 0, so its height seeds lineHeight
                // and its width sets the next X.
                lineHeight = heightChild
                currentItemX = widthChild
                layoutDecorated(
                    view,
                    0,
                    currentItemY,
                    widthChild,
                    currentItemY + heightChild
                )
            }
        }
    }
}
