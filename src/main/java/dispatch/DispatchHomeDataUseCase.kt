/*
 * Sends the stored location and fetches the current user through zip, then posts an on-duty update
 * built from that user. It emits the original location response only once that update succeeds.
 * setLocation fills a single request object that every build reuses, so call it before building or
 * subscribing.
 */
package dispatch

import account.AccountService
import com.quavivik.services.driver.data.dispatch.entity.DispatchLocationRequest
import com.quavivik.services.driver.data.dispatch.entity.DispatchLocationResponse
import com.quavivik.services.driver.data.dispatch.entity.OnDutyRequest
import com.quavivik.services.driver.domain.account.entity.User
import core.usecase.SingleUseCase
import app.duty.DispatchRepository
import io.reactivex.Single

class DispatchHomeDataUseCase(
    private val repository: DispatchRepository,
    private val accountRepository: AccountService
): SingleUseCase<DispatchLocationResponse>() {

    /**
     * One mutable request held for the life of the use case: each build sends whatever values the
     * last setLocation call left.
     */
    private val locationRequest = DispatchLocationRequest()

    override fun buildSingle(): Single<DispatchLocationResponse> {
        // Sends the location, then syncs the user's duty state and passes the location response on
        return Single.zip(
            repository.sendLocation(locationRequest),
            accountRepository.getUser()
        ) { t1: DispatchLocationResponse, t2: User ->
            Pair(t1, t2)
        }.flatMap { pair ->
            OnDutyRequest(pair.second.isOnDuty ?: false, pair.second.isAutoPickUp).apply {
                // A null isOnDuty counts as false, both in the constructor argument and in this
                // assignment.
                onDuty = pair.second.isOnDuty ?: false
                // The update's own response is dropped by the map below, but an error from it
                // still fails the whole Single.
                courierTypeValid = pair.second.courierTypeValid.toString()
            }.let { request ->
                repository.updateOnDuty(request).map { pair.first }
            }
        }
    }

    /**
     * Overwrites all three fields of the shared request in place rather than creating a new one.
     */
    fun setLocation(latitude: Double, longitude: Double, dispatchSource: String) {
        locationRequest.latitude = latitude
        locationRequest.longitude = longitude
        locationRequest.dispatchSource = dispatchSource
    }

}
