package de.cyletra.vp2gen.core.player

import de.cyletra.vp2gen.error.PlayerErrorReportingProvider
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * Resolves the [PlayerErrorReportingProvider] from the scope of [component] if it is a
 * [KoinScopeComponent], otherwise from the root scope of its Koin instance.
 */
@OptIn(org.koin.core.annotation.KoinInternalApi::class)
class ErrorReportingProviderLookup(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val function: ParametersDefinition?
) : () -> PlayerErrorReportingProvider {
    /**
     * Resolved anew on each call. A scope component reads from its own scope, so definitions
     * scoped there are found; qualifier and parameters pass through unchanged.
     */
    override fun invoke(): PlayerErrorReportingProvider =
        (component.run { if (this is KoinScopeComponent) scope else getKoin().scopeRegistry.rootScope })
            .get(clazz = PlayerErrorReportingProvider::class, qualifier = qualifier, parameters = function)
}
