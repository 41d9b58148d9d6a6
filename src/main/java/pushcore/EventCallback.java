package pushcore;

/**
 * Marks a receiver of the push connection's events.
 */
public interface EventCallback {
}
