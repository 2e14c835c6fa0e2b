/*
 * Produces a random ten-digit decimal string, each digit picked independently, for use as a
 * cache-busting value.
 */
package de.elletec.wetter.presentation.news.video

import java.util.Random

object VideoUtils {
  private const val CACHE_BUSTER_LENGTH = 10
  fun generateCacheBuster(): String {
    val digits = "0123456789"
    val random = StringBuilder()
    for (i in 0 until CACHE_BUSTER_LENGTH) {
      // A new Random is created for every digit.
      random.append(digits[Random().nextInt(digits.length)])
    }
    return random.toString()
  }
}
