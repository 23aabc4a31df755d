package com.event;

/**
 * Posted when the use count of a package-card item on the settlement screen changes: position is
 * the item's row, count its new use count.
 */
public class ChangeEvent {

    private final int position;
    private final int count;

    public ChangeEvent(int position, int count) {
        this.position = position;
        this.count = count;
    }

    public int getPosition() {
        return position;
    }

    public int getCount() {
        return count;
    }
}
