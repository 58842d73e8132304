/*
 * Immutable record of one YouTube video event: it holds subtype, reason, action and alert codes,
 * the video's title, channel title and duration, and the page URL and host.
 */
package com.zenroza.qustodioapp.reporter.data.youtube;

import com.zenroza.qustodioapp.reporter.data.Event;

import kotlin.jvm.internal.Intrinsics;
import time.TimeSync;

public final class YoutubeVideoEvent extends Event {
    private final int subtype;
    private final int reason;
    private final int action;
    private final boolean alert;
    private final String video_title;
    private final String video_channel_title;
    private final int video_duration;
    private final String url;
    private final String host;

    public YoutubeVideoEvent(int subtype, int reason, int action, boolean alert, String video_title, String video_channel_title, int video_duration, String url, String host) {
        // Every instance gets the current TimeSync Unix time in seconds and the same type code
        // 101, both passed to Event before any field is set.
        super(TimeSync.INSTANCE.getUnixTimeSeconds(), 101);
        // Only the four strings are null-checked; a null one throws before any field is assigned.
        Intrinsics.checkNotNullParameter(video_title, "video_title");
        Intrinsics.checkNotNullParameter(video_channel_title, "video_channel_title");
        Intrinsics.checkNotNullParameter(url, "url");
        Intrinsics.checkNotNullParameter(host, "host");
        this.subtype = subtype;
        this.reason = reason;
        this.action = action;
        this.alert = alert;
        this.video_title = video_title;
        this.video_channel_title = video_channel_title;
        this.video_duration = video_duration;
        this.url = url;
        this.host = host;
    }
}
