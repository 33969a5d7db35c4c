package com.xiaomi.onetrack.util;

import java.util.UUID;

/** The analytics session: one random id for each run of the app, sent with every event. */
public class SessionManager {
    private static final SessionManager INSTANCE = new SessionManager();

    private final String sessionId = UUID.randomUUID().toString();

    private SessionManager() {
    }

    public static SessionManager getInstance() {
        return INSTANCE;
    }

    public String getSessionId() {
        return sessionId;
    }
}
