/*
 * Turns a drawable resource into a Bitmap through a Context extension. A BitmapDrawable gives back
 * its own bitmap, a vector drawable is drawn at its intrinsic size onto a new ARGB_8888 bitmap,
 * and any other type throws.
 */
package com.zenraren.veoride.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.VectorDrawable
import androidx.core.content.ContextCompat
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat

object BitmapLoader {
    fun Context.drawableToBitmap(resId: Int): Bitmap {
        val drawable = ContextCompat.getDrawable(this, resId)

        // A null from getDrawable matches no branch, so it also throws.
        return when (drawable) {
            is BitmapDrawable -> {
                drawable.bitmap
            }
            is VectorDrawable, is VectorDrawableCompat -> {
                drawable as Drawable
                val bitmap =
                    Bitmap.createBitmap(drawable.intrinsicWidth, drawable.intrinsicHeight, Bitmap.Config.ARGB_8888)
                val canvas = Canvas(bitmap)
                drawable.apply {
                    // Bounds equal to the canvas make the vector fill it exactly, so a 24×24
                    // vector yields a 24×24 bitmap.
                    setBounds(0, 0, canvas.width, canvas.height)
                    draw(canvas)
                }
                bitmap
            }
            else -> throw IllegalArgumentException("unsupported drawable type")
        }
    }
}
