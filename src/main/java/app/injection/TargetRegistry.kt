package app.injection

import chat2.ChatViewModelFactory
import app.dropoff.DropOffViewModelFactory
import dropoff.view.DropOffShuttleViewModelFactory
import app.pickup2.PickUpAlertViewModelFactory
import app.task.confirm.FreezeTaskViewModelFactory
import app.home.HomeViewModelFactory
import app.wrappers.SyncDataViewModelFactory

// Injection entry points, one per target type
interface TargetRegistry {

    /**
     * Overloads are chosen at compile time by static type. A target must be passed typed as its
     * own factory class, because a reference typed as a supertype matches none of them. Every new
     * factory also needs its own overload here.
     */

    fun inject(target: ChatViewModelFactory)

    fun inject(target: DropOffViewModelFactory)

    fun inject(target: DropOffShuttleViewModelFactory)

    fun inject(target: PickUpAlertViewModelFactory)

    fun inject(target: FreezeTaskViewModelFactory)

    fun inject(target: HomeViewModelFactory)

    fun inject(target: SyncDataViewModelFactory)
}
