// Part of the stand-in for Alibaba Cloud's ApsaraVideo Player SDK (com.aliyun.player, com.aliyun.downloader),
// which no package registry serves: the SDK's look-up of a VOD video's play address at Alibaba Cloud's VOD
// service, here the local back-end's VOD replacement ("<base>vod/playinfo?vid=", the back-end setting of
// welderex.app.ServerConfig). Used by the player and the downloader of this stand-in.
package com.aliyun.player;

import org.json.JSONObject;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import welderex.app.ServerConfig;

/** What the VOD service answered for one video: its play address, or why there is none. */
public final class VodPlayInfo {
    /** The play address; null when the service gave none. */
    public final String playUrl;
    /** The service's message (or the failure) when there is no play address. */
    public final String message;

    private VodPlayInfo(String playUrl, String message) {
        this.playUrl = playUrl;
        this.message = message;
    }

    /** Asks the VOD service for the video [vid] (blocking: call it off the main thread). */
    public static VodPlayInfo ask(String vid) {
        String id = vid == null ? "" : vid;
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(ServerConfig.INSTANCE.getHost("vod.")
                    + "playinfo?vid=" + URLEncoder.encode(id, "UTF-8")).openConnection();
            int code = conn.getResponseCode();
            InputStream in = code == 200 ? conn.getInputStream() : conn.getErrorStream();
            String body = in == null ? "{}" : new String(in.readAllBytes(), StandardCharsets.UTF_8);
            JSONObject answer = new JSONObject(body);
            return new VodPlayInfo(code == 200 ? answer.optString("PlayURL", null) : null,
                    "VOD media " + id + ": " + answer.optString("Message", "HTTP " + code));
        } catch (Exception e) {
            return new VodPlayInfo(null, "VOD media " + id + ": " + e);
        }
    }
}
