/*
 * Stand-in for ShareSDK's OnekeyShare (share service UI, not served): keeps what it is given and,
 * on show(), hands the parameters to the chosen platform's share(); with no platform chosen there
 * is no chooser here, so nothing is shared.
 */
package cn.sharesdk.onekeyshare;

import android.content.Context;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

public class OnekeyShare {
    private static OnekeyShare lastShown;
    private final HashMap<String, Object> params = new HashMap<String, Object>();
    private String platform;

    public void setAddress(String s) { params.put("address", s); }
    public void setTitle(String s) { params.put("title", s); }
    public void setTitleUrl(String s) { params.put("titleUrl", s); }
    public void setText(String s) { params.put("text", s); }
    public void setImageUrl(String s) { params.put("imageUrl", s); }
    public void setUrl(String s) { params.put("url", s); }
    public void setComment(String s) { params.put("comment", s); }
    public void setSite(String s) { params.put("site", s); }
    public void setSiteUrl(String s) { params.put("siteUrl", s); }
    public void setVenueName(String s) { params.put("venueName", s); }
    public void setVenueDescription(String s) { params.put("venueDescription", s); }
    public void setSilent(boolean b) { params.put("silent", b); }
    public void setDialogMode(boolean b) { params.put("dialogMode", b); }

    public void setPlatform(String name) {
        platform = name;
    }

    public String getPlatform() {
        return platform;
    }

    public Object get(String key) {
        return params.get(key);
    }

    public static OnekeyShare getLastShown() {
        return lastShown;
    }

    public void show(Context context) {
        lastShown = this;
        if (platform == null) {
            return;
        }
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setTitle((String) params.get("title"));
        sp.setTitleUrl((String) params.get("titleUrl"));
        sp.setText((String) params.get("text"));
        sp.setImageUrl((String) params.get("imageUrl"));
        sp.setUrl((String) params.get("url"));
        ShareSDK.getPlatform(platform).share(sp);
    }
}
