package androidx.appcompat.view.menu;

/**
 * Stand-in for appcompat's CascadingMenuPopup.CascadingMenuInfo (package-private): the menu one
 * level of a cascading popup shows (b).
 */
public final class f_2 {
    public final MenuBuilder b;

    public f_2(MenuBuilder b) {
        this.b = b;
    }
}
