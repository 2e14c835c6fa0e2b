// Stand-in for the Ad Alliance ads SDK: the consent purposes a header bidder needs.
package io.ixvalor.androidads.consent

enum class Purpose {
    BASIC_ADS,
    MEASURE_AD_PERFORMANCE,
    CREATE_A_PERSONALISED_ADS_PROFILE,
    SELECT_PERSONALISED_ADS,
}
