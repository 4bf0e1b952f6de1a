// Stands in for ARouter's launcher (com.alibaba:arouter-api): the routes are the @Route paths of the
// activities that the app's manifest declares, read when first needed.
package com.alibaba.android.arouter.launcher;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public final class ARouter {
    private static final ARouter instance = new ARouter();
    private final Map<String, Class<?>> routes = new HashMap<>();

    public static void init(Application application) {
        instance.routes(application);
    }

    /**
     * Works before init here, whereas ARouter throws until init has run.
     */
    public static ARouter getInstance() {
        return instance;
    }

    public Postcard build(String path) {
        return new Postcard(path);
    }

    public void inject(Object thiz) {
        // Only an Activity's intent extras are read; ARouter also fills a fragment's fields from
        // its arguments.
        Bundle extras = thiz instanceof Activity ? ((Activity) thiz).getIntent().getExtras() : null;
        if (extras == null) return;
        for (Field field : thiz.getClass().getDeclaredFields()) {
            Autowired autowired = field.getAnnotation(Autowired.class);
            String key = autowired == null ? null : autowired.name().isEmpty() ? field.getName() : autowired.name();
            if (key == null || !extras.containsKey(key)) continue;
            try {
                field.setAccessible(true);
                field.set(thiz, extras.get(key));
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    public Object navigation(Context context, Postcard postcard) {
        Class<?> target = routes(context).get(postcard.getPath());
        // An unknown path is dropped silently with null, where ARouter reports the route as lost.
        if (target == null) return null;
        Intent intent = new Intent(context, target).putExtras(postcard.getExtras());
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return null;
    }

    private synchronized Map<String, Class<?>> routes(Context context) {
        if (!routes.isEmpty()) return routes;
        try {
            ActivityInfo[] activities = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES).activities;
            for (ActivityInfo info : activities) {
                try {
                    Class<?> activity = Class.forName(info.name, false, context.getClassLoader());
                    Route route = activity.getAnnotation(Route.class);
                    if (route != null) routes.put(route.path(), activity);
                } catch (ClassNotFoundException ignored) {
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        return routes;
    }
}
