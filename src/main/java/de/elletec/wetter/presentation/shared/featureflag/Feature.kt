package de.elletec.wetter.presentation.shared.featureflag

/**
 * Feature flag status
 */
interface Feature {
   /**
    * The key used for identification
    */
   val key: String

   /**
    * Returns the status of the feature
    */
   var isEnabled: Boolean
   /**
    * Returns the [FeatureTypes]
    */
   val type: FeatureTypes

   /**
    * Returns the default value for this [Feature]
    */
   val defaultValue: Boolean

   /**
    * Return title of feature flag item, used for management screen
    */
   val title: String

   /**
    * Return explanation of feature flag item, used for management screen
    */
   val explanation: String

   /**
    * Return value for the custom dimension tracking in analytics
    */
   val customDimensionValue: String
}
