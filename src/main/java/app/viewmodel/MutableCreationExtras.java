package app.viewmodel;

import i1.g_2;
import i1.m_2;

public final class MutableCreationExtras extends CreationExtras {
    public MutableCreationExtras() {
        // Mask 1 makes the starting extras EmptyExtras.INSTANCE.
        this(null, 1, null);
    }

    public MutableCreationExtras(CreationExtras initialExtras) {
        super();
        m_2.e(initialExtras, "initialExtras");
        // Copies the entries once. Later changes to initialExtras' map are not seen here.
        getExtras().putAll(initialExtras.getExtras());
    }

    @Override
    public Object get(Key key) {
        m_2.e(key, "key");
        return getExtras().get(key);
    }

    public final void set(Key key, Object value) {
        m_2.e(key, "key");
        // Setting an existing key replaces its value while keeping its original position.
        getExtras().put(key, value);
    }

    // Bit 0 of the mask selects the empty extras as the initial extras
    public MutableCreationExtras(CreationExtras initialExtras, int mask, g_2 marker) {
        // Example: mask 1 ignores initialExtras, and mask 0 uses it as given.
        this((mask & 1) != 0 ? CreationExtras.EmptyExtras.INSTANCE : initialExtras);
    }
}
