/*
 * Walks an MPD with a pull parser, acting only on start tags and filling one StreamManifest as it
 * goes; unknown elements are skipped. Malformed XML or a bad time value surfaces as a ParserError,
 * which is an IOException, so loaders treat it as a failed load.
 */
package dashparse;

import android.net.Uri;
import android.util.Xml;

import java.io.IOException;
import java.io.InputStream;
import java.time.Duration;
import java.time.format.DateTimeParseException;

import manifest.StreamManifest;

import media.ParserError;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import upstream.ParsingTask;

import util.MediaUtil;

/**
 * Reads an MPD into a StreamManifest. A period with no start starts at 0.
 */
public final class ManifestParser implements ParsingTask.Parser {
    @Override
    public Object parse(Uri uri, InputStream in) throws IOException {
        StreamManifest manifest = new StreamManifest();
        try {
            XmlPullParser xml = Xml.newPullParser();
            // A null encoding lets the parser detect it from the document itself.
            xml.setInput(in, null);
            for (int event = xml.next(); event != XmlPullParser.END_DOCUMENT; event = xml.next()) {
                if (event != XmlPullParser.START_TAG) {
                    continue;
                }
                switch (xml.getName()) {
                    case "MPD":
                        // Only the exact value "dynamic" makes the manifest dynamic; a missing
                        // type means static.
                        manifest.dynamic = "dynamic".equals(xml.getAttributeValue(null, "type"));
                        String publishTime = xml.getAttributeValue(null, "publishTime");
                        if (publishTime != null) {
                            manifest.publishTime = MediaUtil.parseDateTime(publishTime);
                        }
                        break;
                    case "Location":
                        manifest.location = Uri.parse(xml.nextText().trim());
                        break;
                    case "UTCTiming":
                        // Each UTCTiming replaces the previous one, so only the last in the
                        // document is kept.
                        manifest.utcTiming = new UtcTiming(xml.getAttributeValue(null, "schemeIdUri"), xml.getAttributeValue(null, "value"));
                        break;
                    case "Period":
                        String start = xml.getAttributeValue(null, "start");
                        // Periods are added in document order; start is an ISO-8601 duration, so
                        // "PT1M30S" gives 90000 ms.
                        manifest.periods.add(new StreamManifest.Period(start == null ? 0 : Duration.parse(start).toMillis()));
                        break;
                }
            }
        } catch (XmlPullParserException | DateTimeParseException e) {
            throw new ParserError("Malformed manifest: " + uri, e);
        }
        return manifest;
    }
}
