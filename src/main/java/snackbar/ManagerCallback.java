package snackbar;

/**
 * SnackbarManager's Callback under another name: how the manager shows a bar and dismisses it with
 * an event code.
 */
public interface ManagerCallback {
    void show();

    void dismiss(int event);
}
