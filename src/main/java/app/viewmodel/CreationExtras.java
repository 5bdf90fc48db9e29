/*
 * Key-value store of creation extras backed by an insertion-ordered map, with each subclass
 * deciding how get reads it. EmptyExtras answers null for every key without consulting the map.
 */
package app.viewmodel;

import kotlin.jvm.internal.Intrinsics;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class CreationExtras {
    private final Map<Key, Object> extras = new LinkedHashMap<>();

    public final Map<Key, Object> getExtras() {
        return this.extras;
    }

    public abstract Object get(Key key);

    public static final class EmptyExtras extends CreationExtras {
        public static final EmptyExtras INSTANCE = new EmptyExtras();

        private EmptyExtras() {
        }

        @Override
        public Object get(Key key) {
            Intrinsics.checkNotNullParameter(key, "key");
            return null;
        }
    }

    public interface Key {
    }
}
