package com.m7788;

import android.app.Application;
import android.content.Context;

import com.m7788.service.InitDataService;

/**
 * The application: keeps its context for the classes that have none.
 */
public class SysApplication extends Application {
    private static Context context;

    public static Context getContext() {
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        InitDataService.start(this);
    }
}
