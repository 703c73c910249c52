package app.usecase

import core.usecase.SingleUseCase
import guide.RemoteConfigSource
import io.reactivex.Single

class PayrollActivateUseCase(
        private val configRepository: RemoteConfigSource
) : SingleUseCase<Boolean>() {
	/**
	 * The payroll flag is getPayrollActivate's value, emitted without mapping or default.
	 */
	override fun buildSingle(): Single<Boolean> = configRepository.getPayrollActivate()
}
