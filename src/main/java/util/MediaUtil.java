/*
 * Static helpers. parseDateTime turns ISO date-time text into epoch milliseconds or throws
 * ParserError.
 */
package util;

import java.time.DateTimeException;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;

import media.ParserError;

/**
 * Helpers of the media code.
 */
public final class MediaUtil {
    // An xs:dateTime in UTC milliseconds; one with no zone is taken as UTC.
    public static long parseDateTime(String value) throws ParserError {
        try {
            // withZone only fills in a missing zone, so text that carries its own offset is
            // converted from that offset.
            return Instant.from(DateTimeFormatter.ISO_DATE_TIME.withZone(ZoneOffset.UTC).parse(value)).toEpochMilli();
        } catch (DateTimeException | NullPointerException e) {
            throw new ParserError("Invalid date/time: " + value, e);
        }
    }
}
