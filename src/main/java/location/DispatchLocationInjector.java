/*
 * Sets the dispatchLocationUseCase field of a DispatchLocationService to the given
 * DispatchHomeDataUseCase, overwriting any earlier value without checks.
 */
package location;

import com.quavivik.services.driver.service.location.DispatchLocationService;

import dispatch.DispatchHomeDataUseCase;

public final class DispatchLocationInjector {
    public static void injectLocationManager(DispatchLocationService instance, DispatchHomeDataUseCase dispatchHomeDataUseCase) {
        instance.dispatchLocationUseCase = dispatchHomeDataUseCase;
    }
}
