/*
 * Immutable record built by MyApplication from one tab-separated line, in the order name, icon
 * URL, link. The strings are stored as read, empty ones included.
 */
package com.evrorex.holiphotoframes.model;

/** An entry of the share screen's recommended apps list. */
public class RecommendedApp {
    private final String name;
    private final String imageUrl;
    private final String link;

    public RecommendedApp(String name, String imageUrl, String link) {
        this.name = name;
        this.imageUrl = imageUrl;
        this.link = link;
    }

    public String getName() {
        return name;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getLink() {
        return link;
    }
}
