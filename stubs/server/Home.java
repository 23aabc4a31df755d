// Part of the working replacement of the app's backend (stubs/server): the main screen's reports, messages and app versions.
package server;

final class Home {
    private Home() {
    }

    static void register(Backend b) {
    }
}
