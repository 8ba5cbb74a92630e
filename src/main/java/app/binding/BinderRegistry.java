/*
 * Holds BindListeners and runs each one against a single ViewFinder; the static current decides
 * which registry register adds to.
 */
package app.binding;

import java.util.LinkedHashSet;
import java.util.Set;

public class BinderRegistry {
    public static BinderRegistry current;

    /**
     * Insertion-ordered set, so bindAll follows registration order and holds each listener once.
     */
    public final Set<BindListener> listeners = new LinkedHashSet<>();

    /**
     * 현재 설정된 레지스트리가 있으면 리스너를 추가한다.
     */
    public static void register(BindListener listener) {
        if (current != null) {
            current.listeners.add(listener);
        }
    }

    public void bindAll(ViewFinder v) {
        for (BindListener listener : listeners) {
            listener.bind(v);
        }
    }
}
