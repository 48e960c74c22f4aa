package app.ui;

import org.koin.java.KoinJavaComponent;

/** Looks up what the app's Koin module declares, for Java code outside Koin's components. */
public final class ServiceLocator {

    private ServiceLocator() {
    }

    public static <T> T get(Class<T> type) {
        return KoinJavaComponent.get(type);
    }
}
