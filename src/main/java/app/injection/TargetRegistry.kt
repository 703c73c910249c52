package app.injection

import app.setuppin.SetupPinViewModelFactory
import chat2.ChatViewModelFactory
import forgotpin.ForgotPinViewModelFactory
import history.HistoryCheckoutViewModelFactory
import payroll.view.PayrollViewModelFactory
import payroll2.CheckoutViewModelFactory
import pininput.InputPinViewModelFactory

// Injection entry points, one per target type
interface TargetRegistry {

    /**
     * Overloads are chosen at compile time by static type. A target must be passed typed as its
     * own factory class, because a reference typed as a supertype matches none of them. Every new
     * factory also needs its own overload here.
     */

    fun inject(target: ChatViewModelFactory)

    fun inject(target: PayrollViewModelFactory)

    fun inject(target: CheckoutViewModelFactory)

    fun inject(target: InputPinViewModelFactory)

    fun inject(target: HistoryCheckoutViewModelFactory)

    fun inject(target: SetupPinViewModelFactory)

    fun inject(target: ForgotPinViewModelFactory)
}
