package app.nordatec;

import session.usecase.SessionHolder;

public final class ConfigInjector {
    /**
     * Sets useCase to the SessionHolder, the type HomeViewModelFactory gets as
     * nordaTecShowBeforeUseCase.
     */
    public static void injectConfig(NordaTecListViewModelFactory instance,
                                    SessionHolder sessionHolder) {
        instance.useCase = sessionHolder;

    }
}
