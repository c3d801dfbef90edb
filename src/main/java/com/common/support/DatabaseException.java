/*
 * Unchecked exception that carries only a message, for database errors.
 */
package com.common.support;

public class DatabaseException extends RuntimeException {
    public DatabaseException(String message) {
        super(message);
    }
}
