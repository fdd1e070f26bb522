package com.caldario.app.datamodel;

/**
 * One "did you know" tip about the race's locals.
 */
public class DidYouKnow {

    private String title;
    private String text;

    public DidYouKnow(String title, String text) {
        this.title = title;
        this.text = text;
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }
}
