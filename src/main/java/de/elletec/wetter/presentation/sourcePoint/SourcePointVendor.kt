/*
 * Groups vendor id strings under named vendors so that a stored grant id can be matched to one
 * vendor. NETID carries several ids, while NONE has an empty list, so no id ever matches it and it
 * serves as the fallback.
 */
package de.elletec.wetter.presentation.sourcePoint

enum class SourcePointVendor(val vendorIds: List<String>) {
    ADJUST(listOf("5f1b2fbeb8e05c306d7249ec")),
    FIREBASE_ANALYTICS(listOf("6437af0c1c7eae0663c90244")),
    FIREBASE_CRASHLYTICS(listOf("5e68f9f669e7a93e0b25906d")),
    NETID(
        listOf(
            "5eec8924b8e05c69980ea9d3",
            "5eb559d0b8e05c111d01b4e6",
            "5f117326b8e05c109c2b84d1",
            "5e7ced57b8e05c5a7d171cda",
            "5e98e7f1b8e05c111d01b462",
            "5e7ced57b8e05c485246ccde",
            "5ebe70ceb8e05c43446e7fc9",
            "5e865b36b8e05c48537f60a7",
            "5e7ced57b8e05c4854221bba",
            "5ee34ea5b8e05c164d21c78c",
        ),
    ),
    NONE(listOf()),
}
