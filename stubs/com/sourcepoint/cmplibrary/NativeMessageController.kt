// Stand-in for Sourcepoint's cmplibrary (NativeMessageController), which Maven Central does not
// serve. Only named in a callback signature; the stand-in never shows native messages.
package com.sourcepoint.cmplibrary

interface NativeMessageController
