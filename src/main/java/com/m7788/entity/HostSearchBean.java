/*
 * Holds host search keys in a list that starts empty; getHostKey hands back the list itself, not a
 * copy.
 */
package com.m7788.entity;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.ArrayList;

public class HostSearchBean {
    public static ChangeQuickRedirect changeQuickRedirect;
    public ArrayList hostKey = new ArrayList();

    public ArrayList<String> getHostKey() {
        return hostKey;
    }

    public void setHostKey(ArrayList hostKey) {
        this.hostKey = hostKey;
    }
}
