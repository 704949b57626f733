package com.kf.ttjsq;

import androidx.core.content.FileProvider;

import butterknife.internal.DebouncingOnClickListener;
import com.kf.ttjsq.base.AppHelper;
import com.kf.ttjsq.utils.SpeedGameStore;

import java.lang.reflect.Field;
import java.util.Map;

/**
 * The application under Robolectric (robolectric.properties). Robolectric creates a new application
 * for each test but loads the app's classes once, so the contexts AppHelper and SpeedGameStore keep
 * from their static initialisers would still be the first test's (its preferences and files). As on
 * a device, where one application lives as long as those classes, they are pointed at this one.
 * Likewise ButterKnife's click debouncer (shut by a click whose test's looper is gone before it
 * re-opens) and FileProvider's cached folders (the earlier test's) start afresh.
 */
public class TestTtjsqApplication extends TtjsqApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        set(AppHelper.class, "appContext", getApplicationContext());
        set(SpeedGameStore.class, "appContext", getApplicationContext());
        set(DebouncingOnClickListener.class, "enabled", true);
        try {
            ((Map<?, ?>) field(FileProvider.class, "sCache").get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        AppHelper.currentUser = null;
    }

    private static void set(Class<?> type, String name, Object value) {
        try {
            field(type, name).set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Field field(Class<?> type, String name) throws NoSuchFieldException {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }
}
