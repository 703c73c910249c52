/*
 * Supplies the reject-reason list as a Single by overriding buildSingle of SingleUseCase, reading
 * from the RemoteConfigSource given to the constructor.
 */
package app.usecase

import com.quavivik.services.driver.domain.other.entity.Reason
import core.usecase.SingleUseCase
import guide.RemoteConfigSource
import io.reactivex.Single

class LocalListRejectReasonConfig(
    private val configRepository: RemoteConfigSource
) : SingleUseCase<List<Reason>>() {
    /**
     * Reads getLocalRejectReasons, unlike ListRejectReasonConfig, which reads getCodRejectReasons.
     */
    override fun buildSingle(): Single<List<Reason>> = configRepository.getLocalRejectReasons()
}
