/*
 * Builds the HTML page that embeds one YouTube IFrame player, plus the javascript: URLs that act
 * on that player once the page is loaded. The page calls back through the object named Interface
 * when the player is ready and on each state change. The play, pause and seek URLs drive the
 * player. The position and sync URLs make the page report its time and state back through the same
 * Interface.
 */
package com.ixterel.chinamusic;

/**
 * The YouTube IFrame player page and the javascript: URLs that drive it. window.player is set
 * only once the player is ready, so the URLs do nothing before that.
 */
public class PlayerUrls {

    public static String getVideoHtml(String videourl) {
        // videourl is placed as the videoId between single quotes, so it is expected to be a plain
        // video id. The player autoplays, hides its controls and plays inline, and fills the whole
        // black page.
        return "<!DOCTYPE html><html><head>"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">"
                + "<style>html,body{margin:0;height:100%;background:#000}</style></head><body>"
                + "<div id=\"player\"></div><script>"
                + "function onYouTubeIframeAPIReady(){new YT.Player('player',{width:'100%',height:'100%',"
                + "videoId:'" + videourl + "',playerVars:{autoplay:1,controls:0,playsinline:1},"
                + "events:{onReady:function(e){window.player=e.target;"
                + "Interface.onPlayerReady(e.target.getDuration());},"
                + "onStateChange:function(e){Interface.onPlayerStateChange(e.data,"
                + "e.target.getCurrentTime(),e.target.getDuration());}}});}"
                + "</script><script src=\"https://www.youtube.com/iframe_api\"></script>"
                + "</body></html>";
    }

    public static String getPlayUrl() {
        return "javascript:if(window.player)player.playVideo();";
    }

    public static String getPauseUrl() {
        return "javascript:if(window.player)player.pauseVideo();";
    }

    /**
     * Takes seconds, not milliseconds: getSeekUrl(90) seeks to 1:30. The second argument, true,
     * lets the player fetch parts it has not buffered yet.
     */
    public static String getSeekUrl(int seconds) {
        return "javascript:if(window.player)player.seekTo(" + seconds + ",true);";
    }

    /**
     * The answer arrives in onPosition, which only stores the time and duration and leaves the UI
     * alone.
     */
    public static String getPositionUrl() {
        return "javascript:if(window.player)"
                + "Interface.onPosition(player.getCurrentTime(),player.getDuration());";
    }

    /**
     * Sends the current state through onPlayerStateChange, so the app runs the same UI path as for
     * a real state change.
     */
    public static String getSyncUrl() {
        return "javascript:if(window.player)Interface.onPlayerStateChange("
                + "player.getPlayerState(),player.getCurrentTime(),player.getDuration());";
    }
}
