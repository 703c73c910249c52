/*
 * Builds the use cases behind the pickup action screen and the two drop-off screens and writes
 * them into those view-model factories' fields. Each constructor argument is a provider function,
 * so no repository or API is fetched until an inject call builds a use case that needs it. The
 * provider is called again for every use case built, and nothing is cached here. Each inject call
 * makes new use-case objects that replace whatever the fields held, so calling one twice swaps in
 * fresh instances.
 */
package injection

import account.AccountService
import account.usecase.GetCurrentUserUseCase
import app.analytics.MixpanelTracker
import app.driver.task.TaskCompletableUseCase
import app.driver.task2.TaskService
import app.dropoff.DropOffViewModelFactory
import app.dropoff2.GetDropOffParcelsUseCase
import app.dropoff2.GetDropOffShuttleListUseCase
import app.dropoff2.GetDropOffShuttleUseCase
import app.dropoff2.SubmitRescheduleUseCase
import app.pickup2.PickUpActionViewModelFactory
import app.pickup2.PickUpAlertViewModelFactory
import app.session.ConfigRepository
import app.task2.TaskRepository
import app.usecase.PickupWeightVisibilityUseCase
import app.usecase2.GetPickupTypeUseCase
import app.usecase2.GetShipmentStatusUseCase
import app.usecase2.LogLocationUseCase
import dispatch.DispatchPickupConfirmUseCase
import dispatch.DispatchPickupRejectUseCase
import app.duty.DispatchRepository
import dropoff.api.DropOffApi
import dropoff.view.DropOffShuttleViewModelFactory
import guide.RemoteConfigSource
import notification.DashboardRepository
import scoring.ScoringUseCase
import session.usecase.RemainingCountManager

/**
 * Fills the pickup-offer and drop-off screens' view-model factories (the fields the root graph
 * injects) from the graph's repositories, as TaskScreensInjector does for the task screens.
 */
class PickUpScreensInjector(
    private val shipments: () -> TaskService,
    private val dispatch: () -> DispatchRepository,
    private val dashboard: () -> DashboardRepository,
    private val config: () -> RemoteConfigSource,
    private val tasks: () -> TaskRepository,
    private val session: () -> ConfigRepository,
    private val account: () -> AccountService,
    private val dropOff: () -> DropOffApi,
) {

    /** The alert factory has no injected fields. */
    fun inject(factory: PickUpAlertViewModelFactory) = Unit

    /**
     * Draws on four providers: shipments for status, pickup type and location logging, dispatch
     * for the confirm and reject calls, dashboard for scoring, and config for the
     * weight-visibility flag.
     */
    fun inject(factory: PickUpActionViewModelFactory) = with(factory) {
        getShipmentStatusUseCase = GetShipmentStatusUseCase(shipments())
        getProductTypeUseCase = GetPickupTypeUseCase(shipments())
        dispatchPickupConfirmUseCase = DispatchPickupConfirmUseCase(dispatch())
        scoringUseCase = ScoringUseCase(dashboard())
        logLocationUseCase = LogLocationUseCase(shipments())
        dispatchPickupRejectReasonUseCase = DispatchPickupRejectUseCase(dispatch())
        pickupWeightVisibilityUseCase = PickupWeightVisibilityUseCase(config())
    }

    /**
     * Both shuttle use cases are built on the same drop-off API provider, and the current user
     * comes from the account service.
     */
    fun inject(factory: DropOffShuttleViewModelFactory) = with(factory) {
        getDropOffShuttleUseCase = GetDropOffShuttleListUseCase(dropOff())
        getDropOffShuttleDetailUseCase = GetDropOffShuttleUseCase(dropOff())
        getLocalUserUseCase = GetCurrentUserUseCase(account())
    }

    /**
     * The task repository is fetched twice here, once for rescheduling and once for completion.
     * The MixpanelTracker is constructed directly rather than taken from a provider.
     */
    fun inject(factory: DropOffViewModelFactory) = with(factory) {
        getDropOffParcelUseCase = GetDropOffParcelsUseCase(dropOff())
        confirmDropOffUseCase = SubmitRescheduleUseCase(tasks())
        dropOffFlowDependency = TaskCompletableUseCase(tasks())
        remainingReminderDropOffUseCase = RemainingCountManager(session())
        getLocalUserUseCase = GetCurrentUserUseCase(account())
        mixpanelTracker = MixpanelTracker()
    }
}
