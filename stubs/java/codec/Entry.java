package codec;

/**
 * Stand-in for the entry type of a library that the first commit names codec.Entry (its library
 * is not known and not on the class path). ui.dialog.DialogHelper only keeps entries in an array
 * and calls no member, so it has none.
 */
public class Entry {
}
