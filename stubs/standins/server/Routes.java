package server;

/**
 * The library server stand-in's own rules, beyond the generic store of {@link LibraryServer}.
 */
final class Routes {

    private Routes() {
    }

    static void register(LibraryServer server) {
    }
}
