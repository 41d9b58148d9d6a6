package com.xiaomi.push.service;

import dash.IsoTimeParser;

/**
 * Reads an http-xsdate UTC timing response, which is parsed as an http-iso one.
 */
public class s0_2 extends IsoTimeParser {
}
