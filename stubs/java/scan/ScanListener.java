package scan;

/**
 * Stand-in for the scan listener interface of a scanning library the first commit names only as
 * scan.* (not on the class path), which app.core.CallbackHolder implements.
 */
public interface ScanListener {
    void onScanResult(ScanResult result);
}
