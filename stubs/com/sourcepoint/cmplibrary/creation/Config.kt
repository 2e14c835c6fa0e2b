// Stand-in for Sourcepoint's cmplibrary (creation.config DSL), which Maven Central does not serve.
// The project sets each value both as a property and through its setX(...) form.
package com.sourcepoint.cmplibrary.creation

import com.sourcepoint.cmplibrary.data.network.util.CampaignType
import com.sourcepoint.cmplibrary.model.CampaignsEnv
import com.sourcepoint.cmplibrary.model.MessageLanguage

/**
 * In this stub the config is only carried along: no message is ever fetched or shown, so timeout,
 * language, environment and back-press setting change nothing, unlike in the Sourcepoint library.
 */
data class SpConfig(
    val accountId: Int,
    val propertyId: Int,
    val propertyName: String,
    val messageTimeout: Long,
    val messageLanguage: MessageLanguage,
    val campaignsEnv: CampaignsEnv,
    val campaigns: List<CampaignType>,
    val dismissMessageOnBackPress: Boolean,
)

class SpConfigDataBuilder {
    @set:JvmName("accountIdAssign") var accountId: Int = 0
    @set:JvmName("propertyIdAssign") var propertyId: Int = 0
    @set:JvmName("propertyNameAssign") var propertyName: String = ""
    @set:JvmName("messageTimeoutAssign") var messageTimeout: Long = 5_000L
    @set:JvmName("messLanguageAssign") var messLanguage: MessageLanguage = MessageLanguage.ENGLISH
    @set:JvmName("campaignsEnvAssign") var campaignsEnv: CampaignsEnv = CampaignsEnv.PUBLIC
    private var dismissMessageOnBackPress = false
    private val campaigns = mutableListOf<CampaignType>()

    fun setAccountId(value: Int) { accountId = value }
    fun setPropertyId(value: Int) { propertyId = value }
    fun setPropertyName(value: String) { propertyName = value }
    fun setMessageTimeout(value: Long) { messageTimeout = value }
    fun setMessLanguage(value: MessageLanguage) { messLanguage = value }
    fun setCampaignsEnv(value: CampaignsEnv) { campaignsEnv = value }
    fun setDismissMessageOnBackPress(value: Boolean) { dismissMessageOnBackPress = value }

    operator fun CampaignType.unaryPlus() {
        campaigns.add(this)
    }

    fun build(): SpConfig = SpConfig(
        accountId = accountId,
        propertyId = propertyId,
        propertyName = propertyName,
        messageTimeout = messageTimeout,
        messageLanguage = messLanguage,
        campaignsEnv = campaignsEnv,
        campaigns = campaigns.toList(),
        dismissMessageOnBackPress = dismissMessageOnBackPress,
    )
}

fun config(block: SpConfigDataBuilder.() -> Unit): SpConfig = SpConfigDataBuilder().apply(block).build()
