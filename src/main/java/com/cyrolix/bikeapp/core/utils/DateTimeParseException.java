/*
 * Unchecked exception that wraps a date-time parsing failure with its cause.
 */
package com.cyrolix.bikeapp.core.utils;

public class DateTimeParseException extends RuntimeException {
    public DateTimeParseException(String message, Throwable cause) {
        super(message, cause);
    }
}
