package app.usecase

import core.usecase.CompletableUseCase
import guide.RemoteConfigSource
import io.reactivex.Completable

/**
 * Fetches and activates the remote config, as a CONFIG_STATE push asks; the config source
 * completes once the fetch has ended.
 */
class UpdateRemoteConfigUseCase(
    private val configSource: RemoteConfigSource
) : CompletableUseCase() {

    override fun buildCompletable(): Completable = configSource.updateRemoteConfig()
}
