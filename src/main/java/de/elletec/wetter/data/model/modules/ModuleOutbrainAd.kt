/*
 * Outbrain ad module with no data, not marked trackable.
 */
package de.elletec.wetter.data.model.modules

class ModuleOutbrainAd : ModuleItem(Type.AD_OUTBRAIN)
