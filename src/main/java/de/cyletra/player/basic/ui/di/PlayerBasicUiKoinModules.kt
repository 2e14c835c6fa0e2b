/*
 * Declares the Koin definitions this UI library adds. The view model module uses factories, so
 * each resolve builds a fresh instance. The other module holds one shared config storage.
 * PlayerBasicUIKoinContext combines both with the core modules in a single Koin application.
 */
package de.cyletra.player.basic.ui.di

import de.cyletra.player.basic.ui.components.partials.controlbar.ControlBarPlaybackSpeedViewModel
import de.cyletra.player.basic.ui.config.BasicPlayerUIConfigStorage
import de.cyletra.player.basic.ui.viewmodels.PlayerBasicAudioUIViewModel
import de.cyletra.player.basic.ui.viewmodels.PlayerBasicUIAdViewModel
import de.cyletra.player.basic.ui.viewmodels.PlayerBasicUIViewModel
import de.cyletra.vp2gen.PlayerApi

import org.koin.dsl.module

/**
 * Koin usage
 */
object PlayerBasicUiKoinModules {

    /**
     * For ViewModels and other lightweight classes
     */
    internal val viewModels = module {
        // Two dependencies come from the container, and the caller must pass the other two as
        // parameters.
        factory { parameters ->
            PlayerBasicUIViewModel(get(), get(), parameters.get(), parameters.get())
        }
        // Parameters are read by position: index 0 is the initial duration, index 1 the start
        // time.
        factory { parameters ->
            PlayerBasicAudioUIViewModel(initialDuration = parameters[0], initialStartAtTime = parameters[1])
        }
        factory {
            ControlBarPlaybackSpeedViewModel()
        }
        // Controls are taken from PlayerApi rather than the container, and the last argument must
        // come from the caller.
        factory { parameters ->
            PlayerBasicUIAdViewModel(
                PlayerApi.controls,
                get(),
                get(),
                parameters.get()
            )
        }
    }

    val all = module {
        // single gives every resolve in that Koin application the same storage instance.
        single {
            BasicPlayerUIConfigStorage()
        }
    }
}
