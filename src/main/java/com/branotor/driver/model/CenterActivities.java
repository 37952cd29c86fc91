package com.branotor.driver.model;

/**
 * One entry of the activity centre: its page url, name and cover image url.
 */
public class CenterActivities {
    /**
     * Any of the three is null when its key is missing from the answer, so check before opening or
     * loading.
     */
    private String url;
    private String activity_name;
    private String cover;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getActivity_name() {
        return activity_name;
    }

    public void setActivity_name(String activity_name) {
        this.activity_name = activity_name;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }
}
