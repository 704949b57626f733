package com.kf.ttjsq;

import com.kf.ttjsq.base.AppHelper;
import com.kf.ttjsq.utils.SpeedGameStore;

import java.lang.reflect.Field;

/**
 * The application under Robolectric (robolectric.properties). Robolectric creates a new application
 * for each test but loads the app's classes once, so the contexts AppHelper and SpeedGameStore keep
 * from their static initialisers would still be the first test's (its preferences and files). As on
 * a device, where one application lives as long as those classes, they are pointed at this one.
 */
public class TestTtjsqApplication extends TtjsqApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        keep(AppHelper.class);
        keep(SpeedGameStore.class);
        AppHelper.currentUser = null;
    }

    private void keep(Class<?> type) {
        try {
            Field field = type.getDeclaredField("appContext");
            field.setAccessible(true);
            field.set(null, getApplicationContext());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
