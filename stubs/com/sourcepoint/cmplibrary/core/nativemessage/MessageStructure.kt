// Stand-in for Sourcepoint's cmplibrary (MessageStructure), which Maven Central does not serve.
// Only named in a callback signature; the stand-in never shows native messages.
package com.sourcepoint.cmplibrary.core.nativemessage

class MessageStructure(val messageId: Int = 0)
