/*
 * Checked exception type that adds no fields, constructors or methods.
 */
package kr.co.alvavex.study_check.comm;

public class CommException extends Exception {
}
