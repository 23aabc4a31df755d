package com.event;

/**
 * Posted when the maintenance checklist is submitted; the checklist screens still open close.
 * The message is only logged.
 */
public class FinishEvent {

    private final String message;

    public FinishEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
