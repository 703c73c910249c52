/*
 * Builds the nearby-shipment view model from use cases that the dependency component injects into
 * this factory's fields. The init block fills every lateinit field, and create then hands them to
 * the view model constructor. Because create reads the fields, injection has to finish before the
 * first create call, which the constructor guarantees. Field names and their declared types often
 * differ, so the type is what decides which use case goes where.
 */
package app.nearby3

import androidx.lifecycle.ViewModel
import app.base.BaseViewModelFactory
import app.driver.task.FetchFreezeTimerTask
import app.driver.task.TaskTimestampUseCase
import app.nearby2.AcceptNearbyShipmentUseCase
import app.nearby2.NearbyActiveUseCase
import app.nearby2.NearbyBaseUseCase
import app.nearby2.NearbyEnabledUseCase
import app.nearby2.NearbyFlaggedUseCase
import app.nearby2.NearbyLimitUseCase
import app.nearby2.NearbyShipmentPageUseCase
import app.nearby2.NearbyShownUseCase
import app.nearby2.NearbyTimestampUseCase
import app.nearby2.NearbyUpdateTimeUseCase
import app.nearby2.NearbyVisibleUseCase
import app.usecase2.GetShipmentStatusUseCase
import javax.inject.Inject

class NearbyShipmentViewModelFactory: BaseViewModelFactory() {

    @Inject
    lateinit var getNearbyShipmentUseCase: NearbyShipmentPageUseCase

    @Inject
    lateinit var getShipmentStatusUseCase: GetShipmentStatusUseCase

    @Inject
    lateinit var acceptNearbyShipmentUseCase: AcceptNearbyShipmentUseCase

    @Inject
    lateinit var nearbyShipmentOnboardingRefreshUseCase: NearbyActiveUseCase

    @Inject
    lateinit var nearbyShipmentOnboardingListUseCase: NearbyShownUseCase

    @Inject
    lateinit var nearbyShipmentConfigLimitOnboardUseCase: NearbyTimestampUseCase

    @Inject
    lateinit var nearbyShipmentAcceptCountUseCase: NearbyLimitUseCase

    @Inject
    lateinit var nearbyShipmentConfigRadiusUseCase: NearbyUpdateTimeUseCase

    @Inject
    lateinit var nearbyShipmentOnboardingTabUseCase: NearbyFlaggedUseCase

    @Inject
    lateinit var nearbyShipmentOnboardingDetailInfoUseCase: NearbyBaseUseCase

    @Inject
    lateinit var nearbyShipmentConfigNearbyMapUseCase: NearbyEnabledUseCase

    @Inject
    lateinit var nearbyShipmentOnboardingMoveMarkerUseCase: NearbyVisibleUseCase

    @Inject
    lateinit var checkFreezeTimerTaskUseCase: FetchFreezeTimerTask

    @Inject
    lateinit var configFreezeTimeUseCase: TaskTimestampUseCase

    /**
     * Runs at construction through the component from the base factory. Without it, the first
     * field read in create throws UninitializedPropertyAccessException.
     */
    init {
        component.inject(this)
    }

    /**
     * Ignores which class is requested and always builds NearbyShipmentViewModel. modelClass.cast
     * throws ClassCastException when the requested class is not a supertype of it. The arguments
     * are positional, so their order must match the view model constructor's parameter order.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return modelClass.cast(NearbyShipmentViewModel(
            getNearbyShipmentUseCase,
            getShipmentStatusUseCase,
            acceptNearbyShipmentUseCase,
            nearbyShipmentOnboardingRefreshUseCase,
            nearbyShipmentOnboardingListUseCase,
            nearbyShipmentConfigLimitOnboardUseCase,
            nearbyShipmentAcceptCountUseCase,
            nearbyShipmentConfigRadiusUseCase,
            nearbyShipmentOnboardingTabUseCase,
            nearbyShipmentOnboardingDetailInfoUseCase,
            nearbyShipmentConfigNearbyMapUseCase,
            nearbyShipmentOnboardingMoveMarkerUseCase,
            checkFreezeTimerTaskUseCase,
            configFreezeTimeUseCase
        )) as T
    }
}
