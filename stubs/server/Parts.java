// Part of the working replacement of the app's backend (stubs/server): parts, stock movements and purchase plans.
package server;

final class Parts {
    private Parts() {
    }

    static void register(Backend b) {
    }
}
