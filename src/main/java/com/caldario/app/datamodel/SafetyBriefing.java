package com.caldario.app.datamodel;

import java.io.Serializable;

/**
 * The race's safety briefing video: a title and its URL.
 */
public class SafetyBriefing implements Serializable {

    private String title;
    private String url;

    public SafetyBriefing(String title, String url) {
        this.title = title;
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
