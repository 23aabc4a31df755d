package com.event;

/**
 * Posted when the package cards picked for a settlement are dropped; the settlement screen
 * clears its card deductions. The message is only logged.
 */
public class ClearEvent {

    private final String message;

    public ClearEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
