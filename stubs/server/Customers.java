// Part of the working replacement of the app's backend (stubs/server): customers, their cars and cards, and the store's promotion audit.
package server;

final class Customers {
    private Customers() {
    }

    static void register(Backend b) {
    }
}
