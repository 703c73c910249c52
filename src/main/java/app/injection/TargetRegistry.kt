package app.injection

import app.dropoff.DropOffViewModelFactory
import app.pickup2.PickUpActionViewModelFactory
import app.pickup2.PickUpAlertViewModelFactory
import chat2.ChatViewModelFactory
import dropoff.view.DropOffShuttleViewModelFactory

// Injection entry points, one per target type
interface TargetRegistry {

    /**
     * Overloads are chosen at compile time by static type. A target must be passed typed as its
     * own factory class, because a reference typed as a supertype matches none of them. Every new
     * factory also needs its own overload here.
     */

    fun inject(target: ChatViewModelFactory)

    fun inject(target: PickUpAlertViewModelFactory)

    fun inject(target: PickUpActionViewModelFactory)

    fun inject(target: DropOffShuttleViewModelFactory)

    fun inject(target: DropOffViewModelFactory)
}
