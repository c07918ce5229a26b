package compose.runtime

// Completes a join once the recomposer state reaches ShutDown.
internal val isShutDown: suspend (RecomposerState.State) -> Boolean = { it == RecomposerState.State.ShutDown }
