/*
 * An Int annotation, kept at runtime, with constants for the left, right and bottom dialog
 * buttons; the compiler does not check annotated values against these constants.
 */
package com.zenraren.veoride.maps.dialog

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget
import kotlin.annotation.Retention
import kotlin.annotation.Target

@Retention(AnnotationRetention.RUNTIME)
@Target(
    AnnotationTarget.CLASS,
    AnnotationTarget.TYPE_PARAMETER,
    AnnotationTarget.FIELD,
    AnnotationTarget.PROPERTY,
    AnnotationTarget.LOCAL_VARIABLE,
    AnnotationTarget.TYPE,
    AnnotationTarget.TYPEALIAS,
    AnnotationTarget.VALUE_PARAMETER
)
annotation class ButtonType {
    companion object {
        const val DIALOG_BUTTON_LEFT = 0
        const val DIALOG_BUTTON_RIGHT = 1
        const val DIALOG_BUTTON_BOTTOM = 2
    }

}
