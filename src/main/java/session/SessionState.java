package session;

import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The open session: activeCount started activities, sessionInfo its id and sessionExtra its start
 * time (both null when none is open), pendingFuture the scheduled DeferredTask.SESSION_CLEAR.
 */
public class SessionState {
    public static final AtomicInteger activeCount = new AtomicInteger();
    public static volatile String sessionInfo;
    public static volatile Long sessionExtra;
    public static final Object lock = new Object();
    public static Future<?> pendingFuture;
}
