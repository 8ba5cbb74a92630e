/*
 * Callback whose bind receives a ViewFinder used to look up views by id.
 */
package app.binding;

public interface BindListener {
    void bind(ViewFinder finder);
}
