/*
 * A singleton for init-time state. configure stores the activity and the app key, attachContext
 * keeps the application context in a static field, and launch hands an activity to
 * CustomServiceLauncher. callMethod invokes a method by name and argument count through
 * reflection.
 */
package com.fenrotec.manager;

import android.app.Activity;
import android.content.Context;

import java.lang.reflect.Method;

/**
 * Holds the app key and context of init, and starts the customer-service plug-in.
 */
public final class PayManager {
    private static PayManager instance;
    public static Context context;
    public Activity activity;
    public String appKey;
    public boolean visible;
    public boolean screenStateChanged;

    public static PayManager getInstance() {
        if (instance == null) {
            instance = new PayManager();
        }
        return instance;
    }

    public void configure(Activity activity, String appKey) {
        this.activity = activity;
        this.appKey = appKey;
    }

    public static void attachContext(Context context) {
        // The application context is kept rather than the caller's, so the static field doesn't
        // hold on to an activity.
        PayManager.context = context.getApplicationContext();
    }

    public void launch(Activity activity) {
        new CustomServiceLauncher(this, activity).start();
    }

    /**
     * Calls the method of that name and argument count on the object, or on the class when
     * isStatic.
     */
    Object callMethod(Object target, String name, boolean isStatic, Object[] args) throws Exception {
        Class<?> type = isStatic ? (Class<?>) target : target.getClass();
        // getMethods lists only public methods, inherited ones included. The first match on name
        // and argument count wins, so among overloads with the same count the choice follows no
        // set order.
        for (Method method : type.getMethods()) {
            if (method.getName().equals(name) && method.getParameterTypes().length == args.length) {
                return method.invoke(isStatic ? null : target, args);
            }
        }
        // With no match, NoSuchMethodException is thrown; an exception from the invoked method
        // arrives wrapped in InvocationTargetException.
        throw new NoSuchMethodException(name);
    }
}
