package com.event;

/**
 * A VIN read off a photo: the message is the VIN, set into the VIN field of the subscribed screen.
 */
public class VinEvent {

    private final String message;

    public VinEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
