package app.study.check.core;

/**
 * Reported when the system tells the application that memory is low.
 */
public class LowMemoryException extends Exception {
}
