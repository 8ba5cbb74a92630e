/*
 * A screen implementing this runs a countdown over the given span and updates at the given
 * interval.
 */
package app.contract;

/**
 * A screen that counts a server-given time down.
 */
public interface CountdownTimer {
    void startTimer(long millisInFuture, long countDownInterval);
}
