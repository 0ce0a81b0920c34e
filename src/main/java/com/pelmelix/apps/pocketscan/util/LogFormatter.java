/*
 * AppLogger's file handler writes each record as only its message text, ending in CR LF.
 */
package com.pelmelix.apps.pocketscan.util;

import java.util.logging.LogRecord;
import java.util.logging.SimpleFormatter;

/**
 * Formats log data.
 */
class LogFormatter extends SimpleFormatter {

    @Override
    public String format(LogRecord record) {
        return record.getMessage() + "\r\n";
    }
}
