package com.xiaomi.onetrack.util;

import java.util.UUID;

/** The analytics session: one random id for each run of the app, sent with every event. */
public class SessionManager2 {
    private static final SessionManager2 INSTANCE = new SessionManager2();

    private final String sessionId = UUID.randomUUID().toString();

    private SessionManager2() {
    }

    public static SessionManager2 getInstance() {
        return INSTANCE;
    }

    public String getSessionId() {
        return sessionId;
    }
}
