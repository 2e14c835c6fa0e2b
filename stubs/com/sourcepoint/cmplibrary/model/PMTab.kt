// Stand-in for Sourcepoint's cmplibrary (PMTab), which Maven Central does not serve.
// The tab a privacy manager opens on.
package com.sourcepoint.cmplibrary.model

enum class PMTab {
    DEFAULT,
    PURPOSES,
    VENDORS,
    FEATURES,
}
