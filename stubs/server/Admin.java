// Part of the working replacement of the app's backend (stubs/server): staff, finances and withdrawals, vouchers, VIP membership and the template feed.
package server;

final class Admin {
    private Admin() {
    }

    static void register(Backend b) {
    }
}
