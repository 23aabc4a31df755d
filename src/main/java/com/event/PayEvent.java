package com.event;

/**
 * Posted by the WeChat pay callback when a payment succeeded (message "0").
 */
public class PayEvent {

    private final String message;

    public PayEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
