/*
 * Converts dp lengths to pixels at the screen's density.
 */
package com.zenraren.veoride.utils

import android.content.Context

/**
 * Example: 10 dp at density 1.5 gives 15 + 0.5 = 15.5, which truncates to 15.
 */
object DensityUtils {

    /** dp to whole pixels at the screen's density, rounded to the nearest. */
    fun dpToPx(context: Context, dp: Int): Int =
        (dp * context.resources.displayMetrics.density + 0.5f).toInt()
}
