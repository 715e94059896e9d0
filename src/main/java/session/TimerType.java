/*
 * Session timer periods; TIMER re-arms every 10 seconds.
 */
package session;

public enum TimerType {
    TIMER(10_000L);

    public final long periodMillis;

    TimerType(long periodMillis) {
        this.periodMillis = periodMillis;
    }
}
