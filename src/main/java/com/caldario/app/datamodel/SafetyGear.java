package com.caldario.app.datamodel;

import java.io.Serializable;

/**
 * The race's safety gear page: a title and its HTML content.
 */
public class SafetyGear implements Serializable {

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
