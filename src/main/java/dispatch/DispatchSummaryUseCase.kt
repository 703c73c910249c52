/*
 * Fetches the dispatch summary from the repository with no input, so it can be built at any time.
 */
package dispatch

import core.usecase.SingleUseCase
import app.duty.DispatchRepository
import io.reactivex.Single
import com.quavivik.services.driver.data.dispatch.entity.OnDutyResponse

class DispatchSummaryUseCase(
    private val repository: DispatchRepository
) : SingleUseCase<OnDutyResponse>() {
    override fun buildSingle(): Single<OnDutyResponse> {
        return repository.getSummary()
    }
}
