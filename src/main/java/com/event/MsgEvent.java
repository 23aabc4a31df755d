package com.event;

/**
 * Asks the lists that subscribe to it to reload. The message is only logged.
 */
public class MsgEvent {

    private final String message;

    public MsgEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
