package analytics;

/**
 * Stand-in for the measurement SDK's data repository (play-services-measurement, not on the class
 * path). CallbackHolder's kind 9 only keeps one as its target, so it declares no members.
 */
public class DataStore {
}
