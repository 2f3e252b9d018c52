/*
 * Runtime error carrying a numeric code and a replaceable message.
 */
package com.zenraren.veoride.base

class ApiException(var code: Int, message: String) : RuntimeException() {

  override var message: String = message
}
