// Part of the working replacement of the app's backend (stubs/server): service projects and package cards, sold and reserved cards.
package server;

final class Projects {
    private Projects() {
    }

    static void register(Backend b) {
    }
}
