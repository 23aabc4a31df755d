package com.event;

/**
 * Posted after a service project was added.
 */
public class ItemAddEvent {

    private final String message;

    public ItemAddEvent(String message) {
        this.message = message;
    }
}
