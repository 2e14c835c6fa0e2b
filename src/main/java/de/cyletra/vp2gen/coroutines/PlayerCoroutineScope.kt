package de.cyletra.vp2gen.coroutines

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/** The scope of the player core: lives as long as the process, a failing child stops no other. */
class PlayerCoroutineScope : CoroutineScope by CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
