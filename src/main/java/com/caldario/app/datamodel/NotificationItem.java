package com.caldario.app.datamodel;

import org.joda.time.DateTime;
import org.joda.time.Period;

/**
 * A notification sent to the user; its id also keys the "read" flag in the saved requests.
 */
public class NotificationItem {

    private String id;
    private String title;
    private String subTitle;
    private String content;
    private DateTime sentAt;

    public NotificationItem(String id, String title, String subTitle, String content, DateTime sentAt) {
        this.id = id;
        this.title = title;
        this.subTitle = subTitle;
        this.content = content;
        this.sentAt = sentAt;
    }

    public String getId() { return id; }

    public String getTitle() { return title; }

    public String getSubTitle() { return subTitle; }

    public String getContent() { return content; }

    /**
     * For example "3d ago", "5h ago", "12m ago", or "now" within the first minute.
     */
    public String getTimeElapsedUntilNow() {
        Period period = new Period(sentAt, DateTime.now());
        int days = period.toStandardDays().getDays();
        if (days > 0) return days + "d ago";
        if (period.getHours() > 0) return period.getHours() + "h ago";
        if (period.getMinutes() > 0) return period.getMinutes() + "m ago";
        return "now";
    }
}
