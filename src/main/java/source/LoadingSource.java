package source;

/**
 * A part of a period that loads media.
 */
public interface LoadingSource {
}
