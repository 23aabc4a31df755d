// Part of the working replacement of the app's backend (stubs/server): cars, work orders and settlement.
package server;

final class WorkOrders {
    private WorkOrders() {
    }

    static void register(Backend b) {
    }
}
