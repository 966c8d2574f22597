/*
 * A channel as read from the API. Ordering by channelid makes a sorted list run from the lowest id
 * to the highest.
 */
package com.ixterel.chinamusic.entity;

public class Channel implements Comparable<Channel> {
    private int channelid;
    private String name;
    private String imageurl;

    public int getChannelid() {
        return channelid;
    }

    public String getName() {
        return name;
    }

    public String getImageurl() {
        return imageurl;
    }

    @Override
    public int compareTo(Channel other) {
        return Integer.compare(channelid, other.channelid);
    }
}
