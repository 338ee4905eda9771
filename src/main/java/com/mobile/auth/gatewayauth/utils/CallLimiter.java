/*
 * Holds per-id call counts, limits and blocked ids in memory only. Nothing is persisted, so all of
 * it starts empty whenever the instance is rebuilt.
 */
package com.mobile.auth.gatewayauth.utils;

import android.content.Context;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Counts calls per function id (6 pre-login, 7 login token) against optional limits, and holds
 * the ids blocked for maintenance (2). One per application.
 */
public class CallLimiter {

    private static CallLimiter instance;

    private final Context appContext;
    private final Map<Integer, Integer> counts = new HashMap<>();
    /** Maximum calls per id; an id without an entry has no limit. */
    public final Map<Integer, Integer> limits = new HashMap<>();
    public final Set<Integer> blocked = new HashSet<>();

    private CallLimiter(Context appContext) {
        this.appContext = appContext;
    }

    public static CallLimiter getInstance(Context context) {
        // A different application context builds a new instance, which drops all counts, limits
        // and blocked ids.
        if (instance == null || instance.appContext != context.getApplicationContext()) {
            instance = new CallLimiter(context.getApplicationContext());
        }
        return instance;
    }

    public boolean isLimitReached(int id) {
        Integer limit = limits.get(id);
        // Example: with limit 3 for id 6, three record(6) calls leave the count at 3, and since 3
        // >= 3 the next check reports the limit as reached.
        return limit != null && counts.getOrDefault(id, 0) >= limit;
    }

    public boolean isBlocked(int id) {
        return blocked.contains(id);
    }

    public void record(int id) {
        // merge starts an id at 1 or adds 1 to its count; counts only ever grow.
        counts.merge(id, 1, Integer::sum);
    }
}
