package scan;

import java.util.List;

/**
 * Stand-in for the result a scan.* scanner (a library not on the class path) hands its listener:
 * the devices found.
 */
public class ScanResult {
    public final List<Object> devices;

    public ScanResult(List<Object> devices) {
        this.devices = devices;
    }
}
