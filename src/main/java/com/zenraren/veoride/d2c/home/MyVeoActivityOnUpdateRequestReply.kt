/*
 * Handles an update request reply by calling the activity's transferFile with 1.
 */
package com.zenraren.veoride.d2c.home

fun MyVeoActivity.onUpdateRequestReply() {
    transferFile(1)
}
