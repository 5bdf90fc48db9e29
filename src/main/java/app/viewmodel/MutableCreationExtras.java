/*
 * Writable extras that start with a copy of another extras' entries and then accept new key-value
 * pairs through set. The no-argument constructor goes through the masked constructor, which
 * substitutes EmptyExtras, so it starts with whatever that singleton's map holds.
 */
package app.viewmodel;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class MutableCreationExtras extends CreationExtras {
    public MutableCreationExtras() {
        this(null, 1, null);
    }

    public MutableCreationExtras(CreationExtras initialExtras) {
        super();
        Intrinsics.checkNotNullParameter(initialExtras, "initialExtras");
        // The entries are copied, so later set calls here do not change initialExtras, though both
        // maps share the same value objects.
        getExtras().putAll(initialExtras.getExtras());
    }

    @Override
    public Object get(Key key) {
        Intrinsics.checkNotNullParameter(key, "key");
        // Returns null both for a missing key and for a key that was set to null.
        return getExtras().get(key);
    }

    public final void set(Key key, Object value) {
        Intrinsics.checkNotNullParameter(key, "key");
        // Setting an existing key replaces its value but keeps its original position in the
        // ordered map.
        getExtras().put(key, value);
    }

    // Bit 0 of the mask selects the empty extras as the initial extras
    public MutableCreationExtras(CreationExtras initialExtras, int mask, DefaultConstructorMarker marker) {
        // For example, the no-argument constructor passes mask 1 and a null initial value, which
        // is replaced by EmptyExtras before the one-argument constructor checks for null.
        this((mask & 1) != 0 ? CreationExtras.EmptyExtras.INSTANCE : initialExtras);
    }
}
