/*
 * Builds PickUpActionViewModel from seven use cases that the dependency component injects into
 * this factory's fields when the factory is constructed.
 */
package app.pickup2

import androidx.lifecycle.ViewModel
import app.base.BaseViewModelFactory
import app.usecase.PickupWeightVisibilityUseCase
import app.usecase2.GetPickupTypeUseCase
import app.usecase2.GetShipmentStatusUseCase
import app.usecase2.LogLocationUseCase
import dispatch.DispatchPickupConfirmUseCase
import dispatch.DispatchPickupRejectUseCase
import javax.inject.Inject
import scoring.ScoringUseCase

class PickUpActionViewModelFactory : BaseViewModelFactory() {

    @Inject
    lateinit var getShipmentStatusUseCase: GetShipmentStatusUseCase

    @Inject
    lateinit var getProductTypeUseCase: GetPickupTypeUseCase

    @Inject
    lateinit var dispatchPickupConfirmUseCase: DispatchPickupConfirmUseCase

    @Inject
    lateinit var scoringUseCase: ScoringUseCase

    @Inject
    lateinit var logLocationUseCase: LogLocationUseCase

    @Inject
    lateinit var dispatchPickupRejectReasonUseCase: DispatchPickupRejectUseCase

    @Inject
    lateinit var pickupWeightVisibilityUseCase: PickupWeightVisibilityUseCase

    init {
        // Runs in init so every lateinit field is set before create reads it; reading one that was
        // never injected throws UninitializedPropertyAccessException.
        component.inject(this)
    }

    /**
     * Ignores modelClass when choosing what to build: each call returns a new
     * PickUpActionViewModel sharing this factory's use case objects, and cast throws
     * ClassCastException if modelClass cannot hold it.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return modelClass.cast(
            PickUpActionViewModel(
                dispatchPickupConfirmUseCase = dispatchPickupConfirmUseCase,
                getProductTypeUseCase = getProductTypeUseCase,
                getShipmentStatusUseCase = getShipmentStatusUseCase,
                scoringUseCase = scoringUseCase,
                logLocationUseCase = logLocationUseCase,
                dispatchPickupRejectReasonUseCase = dispatchPickupRejectReasonUseCase,
                pickupWeightVisibilityUseCase = pickupWeightVisibilityUseCase
            )
        ) as T
    }
}
