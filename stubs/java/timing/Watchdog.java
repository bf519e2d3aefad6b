package timing;

/**
 * Stand-in for the watchdog timer of the scan.* library (not on the class path): active until
 * cancelled.
 */
public class Watchdog {
    public boolean active = true;

    public synchronized void cancel() {
        this.active = false;
    }
}
