package de.cyletra.player.basic.ui.di

import de.cyletra.vp2gen.di.PlayerCoreContextAwareKoinComponent

import org.koin.core.Koin

/**
 * For Koin dependency injection.
 * Extends [PlayerCoreContextAwareKoinComponent].
 */
interface PlayerBasicUIContextAwareKoinComponent : PlayerCoreContextAwareKoinComponent {

    /**
     * Override resolves to use this library's Koin context so uses all modules, including the view models.
     */
    override fun getKoin(): Koin = PlayerBasicUIKoinContext.getKoin()
}
