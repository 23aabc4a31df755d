// Part of the working replacement of the app's backend (stubs/server): thrown by a handler to
// answer with an error code and message instead of its reply.
package server;

public class Fail extends RuntimeException {
    public final String code;

    /** respCode "1" with this respMsg. */
    public Fail(String msg) {
        this("1", msg);
    }

    public Fail(String code, String msg) {
        super(msg);
        this.code = code;
    }
}
