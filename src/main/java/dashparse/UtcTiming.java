/*
 * Holds a UTCTiming element's schemeIdUri and value, each null when that attribute is missing.
 */
package dashparse;

/**
 * A manifest's UTCTiming element.
 */
public final class UtcTiming {
    public final String scheme;
    public final String value;

    public UtcTiming(String scheme, String value) {
        this.scheme = scheme;
        this.value = value;
    }
}
