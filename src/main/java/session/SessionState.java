package session;

import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The open session: activeCount started activities, sessionId its id and sessionStartMillis its start
 * time (both null when none is open), pendingFuture the scheduled DeferredTask.SESSION_CLEAR.
 */
public class SessionState {
    public static final AtomicInteger activeCount = new AtomicInteger();
    public static volatile String sessionId;
    public static volatile Long sessionStartMillis;
    public static final Object lock = new Object();
    public static Future<?> pendingFuture;
}
