// Stand-in for XBanner (com.stx.xhb.xbanner, not served): a banner page model that names its image.
package com.stx.xhb.xbanner.entity;

public interface BaseBannerInfo {
    Object getXBannerUrl();

    String getXBannerTitle();
}
