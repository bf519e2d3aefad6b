package common;

/**
 * Stand-in for the handle type of a library that the first commit names common.Handle (its
 * library is not known and not on the class path). ui.dialog.DialogHelper only checks it is not
 * null and keeps it, and calls no member, so it has none.
 */
public class Handle {
}
