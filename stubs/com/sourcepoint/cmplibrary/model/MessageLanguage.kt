// Stand-in for Sourcepoint's cmplibrary (MessageLanguage), which Maven Central does not serve.
package com.sourcepoint.cmplibrary.model

enum class MessageLanguage(val value: String) {
    ENGLISH("en"),
    GERMAN("de"),
}
