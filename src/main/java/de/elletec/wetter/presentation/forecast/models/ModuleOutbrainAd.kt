/*
 * Ad module that holds no data beyond its type and is not trackable.
 */
package de.elletec.wetter.presentation.forecast.models

class ModuleOutbrainAd : ModuleItem(type = ModuleItem.Type.AD_OUTBRAIN)
