/*
 * Emits the DataListResponse of untyped items returned by getNotifications on the account service;
 * no input needs to be set before building.
 */
package account.usecase

import account.AccountService
import api.common.DataListResponse
import core.usecase.SingleUseCase
import io.reactivex.Single

class GetAppConfigUseCase(
    private val repository: AccountService
) : SingleUseCase<DataListResponse<Any?>>() {
    public override fun buildSingle(): Single<DataListResponse<Any?>> {
        return repository.getNotifications()
    }
}
