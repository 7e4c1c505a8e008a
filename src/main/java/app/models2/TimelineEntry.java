package app.models2;

import feed.answer.FeedItem;

import java.util.Date;

/**
 * One pending item of the timeline. For a pendency, title holds the pendency id, subtitle its
 * status, startDate its expiry date and date its timestamp; source is the Event (invitation) or
 * FeedEntry (message) it refers to.
 */
public class TimelineEntry {

    private String title;

    private String subtitle;

    private Date startDate;

    private Date date;

    private FeedItem source;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public Date getStartDate() {
        return startDate;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public FeedItem getSource() {
        return source;
    }

    public void setSource(FeedItem source) {
        this.source = source;
    }
}
