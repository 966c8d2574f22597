/*
 * Holds one audio item as the API returns it, filled by Gson from fields of the same names, with
 * dates parsed in ApiClient's format. Equality and hash use audioid alone, so list lookups and
 * hash-based collections treat two instances with the same id as the same item.
 */
package com.ixterel.chinamusic.entity;

import java.util.Date;

public class Audio {
    private long audioid;
    private int channelid;
    private String title;
    private String introduction;
    private String imageurl;
    private int likecount;
    private int type;
    private Date createTime;
    private Date updateTime;
    private String videourl;
    private int tags;

    /**
     * The no-argument constructor lets an instance be created empty and filled field by field, as
     * Gson does.
     */
    public Audio() {
    }

    /**
     * Copies all eleven values as given, without checks, so strings and dates may be null.
     */
    public Audio(long audioid, int channelid, String title, String introduction, String imageurl,
                 int likecount, int type, Date createTime, Date updateTime, String videourl, int tags) {
        this.audioid = audioid;
        this.channelid = channelid;
        this.title = title;
        this.introduction = introduction;
        this.imageurl = imageurl;
        this.likecount = likecount;
        this.type = type;
        this.createTime = createTime;
        this.updateTime = updateTime;
        this.videourl = videourl;
        this.tags = tags;
    }

    public long getAudioid() {
        return audioid;
    }

    public void setAudioid(long audioid) {
        this.audioid = audioid;
    }

    public int getChannelid() {
        return channelid;
    }

    public void setChannelid(int channelid) {
        this.channelid = channelid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getImageurl() {
        return imageurl;
    }

    public void setImageurl(String imageurl) {
        this.imageurl = imageurl;
    }

    public int getLikecount() {
        return likecount;
    }

    public void setLikecount(int likecount) {
        this.likecount = likecount;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public Date getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }

    public String getVideourl() {
        return videourl;
    }

    public void setVideourl(String videourl) {
        this.videourl = videourl;
    }

    public int getTags() {
        return tags;
    }

    public void setTags(int tags) {
        this.tags = tags;
    }

    /** Same audioid, same audio: favourites are found with List.contains. */
    @Override
    public boolean equals(Object o) {
        // instanceof also rejects null. Title, video id and every other field are ignored, so a
        // copy with changed fields still matches its original.
        return o instanceof Audio && ((Audio) o).audioid == audioid;
    }

    @Override
    public int hashCode() {
        // Kept in step with equals: only audioid feeds the hash, so two Audio objects with id 7
        // always hash alike.
        return Long.hashCode(audioid);
    }
}
