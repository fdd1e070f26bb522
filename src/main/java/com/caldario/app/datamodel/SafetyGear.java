package com.caldario.app.datamodel;

/**
 * The race's safety gear page: a title and its HTML content.
 */
public class SafetyGear {

    private String title;
    private String content;

    public SafetyGear(String title, String content) {
        this.title = title;
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
