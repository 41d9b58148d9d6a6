package dash;

/**
 * Reads an http-xsdate UTC timing response, which is parsed as an http-iso one.
 */
public class XsDateTimeParser extends IsoTimeParser {
}
