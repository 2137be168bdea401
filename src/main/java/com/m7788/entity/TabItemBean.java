/*
 * Adds a list of waterfall entries to HomeData.
 */
package com.m7788.entity;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.ArrayList;

public class TabItemBean extends HomeData {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Starts as an empty list, so the getter returns non-null until the setter is given null. The
     * field is declared as a raw list while its accessors use the typed list.
     */
    public ArrayList waterfallBeanArrayList=new ArrayList();

    public ArrayList<InitBean.DataBean.WaterfallBean> getWaterfallBeanArrayList() {
        return waterfallBeanArrayList;
    }

    public void setWaterfallBeanArrayList(ArrayList<InitBean.DataBean.WaterfallBean> waterfallBeanArrayList) {
        this.waterfallBeanArrayList = waterfallBeanArrayList;
    }
}
