package com.bean.other;

import java.io.Serializable;

/**
 * One tab of a tab page: its id, its state (the list it shows) and its title. Handed to the
 * tab's fragment in its arguments.
 */
public class tablayout_bean implements Serializable {

    private int id;
    private String state;
    private String title;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
