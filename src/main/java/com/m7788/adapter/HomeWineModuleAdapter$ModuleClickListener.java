/*
 * Handles clicks on a module tile by posting a ModuleClickEvent to the default EventBus, carrying
 * the bound item's URL and app_operate value, so that navigation is left to whichever subscriber
 * receives it. The item is fixed at construction, and the adapter creates one listener for each
 * bound tile.
 */
package com.m7788.adapter;

import android.view.View;

import com.m7788.entity.InitBean;
import com.m7788.entity.ModuleClickEvent;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.greenrobot.eventbus.EventBus;

public final class HomeWineModuleAdapter$ModuleClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final InitBean.DataBean.GuideBean.ListBean bean;

    @Override
    public final void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 417, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        EventBus.getDefault().post(new ModuleClickEvent(this.bean.getUrl(), this.bean.getApp_operate()));
    }

    public HomeWineModuleAdapter$ModuleClickListener(InitBean.DataBean.GuideBean.ListBean bean) {
        this.bean = bean;
    }
}
