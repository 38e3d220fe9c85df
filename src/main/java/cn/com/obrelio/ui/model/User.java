/*
 * Stores a name and a location through two setters; nothing here reads them back.
 */
package cn.com.obrelio.ui.model;

/**
 * A user's name and location.
 */
public class User {
    private String name;
    private String location;

    public void setName(String name) {
        this.name = name;
    }

    public void setLocation(String location) {
        this.location = location;
    }
}
