/*
 * Parses a timing response by reading just its first line as UTF-8 text and handing it to
 * MediaUtil.parseDateTime; anything after that line is ignored.
 */
package dash;

import android.net.Uri;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import upstream.ParsingTask;

import util.MediaUtil;

/**
 * Reads an http-iso UTC timing response: its first line is the time, in UTC milliseconds.
 */
public class IsoTimeParser implements ParsingTask.Parser {
    @Override
    public Object parse(Uri uri, InputStream in) throws IOException {
        return MediaUtil.parseDateTime(new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8)).readLine());
    }
}
