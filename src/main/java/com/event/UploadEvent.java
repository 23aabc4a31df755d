package com.event;

/**
 * Asks the parts list of the add-parts screen to hand on the parts picked. The message is only
 * logged.
 */
public class UploadEvent {

    private final String message;

    public UploadEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
