package util;

import android.os.Build;

import java.time.DateTimeException;
import java.time.LocalDateTime;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.temporal.TemporalAccessor;

import media.ParserError;

/**
 * Helpers of the media code.
 */
public final class MediaUtil {
    public static final int sdkLevel = Build.VERSION.SDK_INT;

    // An xs:dateTime in UTC milliseconds; one with no zone is taken as UTC.
    public static long parseDateTime(String value) throws ParserError {
        try {
            TemporalAccessor time = DateTimeFormatter.ISO_DATE_TIME.parseBest(value, OffsetDateTime::from, LocalDateTime::from);
            return time instanceof OffsetDateTime ? ((OffsetDateTime) time).toInstant().toEpochMilli()
                    : ((LocalDateTime) time).toInstant(ZoneOffset.UTC).toEpochMilli();
        } catch (DateTimeException | NullPointerException e) {
            throw new ParserError("Invalid date/time: " + value, e);
        }
    }
}
