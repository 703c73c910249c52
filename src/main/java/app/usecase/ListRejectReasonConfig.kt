package app.usecase

import com.quavivik.services.driver.domain.other.entity.Reason
import core.usecase.SingleUseCase
import guide.RemoteConfigSource
import io.reactivex.Single

class ListRejectReasonConfig(
        private val configRepository: RemoteConfigSource
) : SingleUseCase<List<Reason>>() {
	/**
	 * Reject reasons come from getCodRejectReasons, while LocalListRejectReasonConfig reads
	 * getLocalRejectReasons instead.
	 */
	override fun buildSingle(): Single<List<Reason>> = configRepository.getCodRejectReasons()
}
