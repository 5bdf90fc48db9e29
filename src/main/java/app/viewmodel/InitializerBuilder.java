package app.viewmodel;

import androidx.lifecycle.ViewModelProvider;

import h1.l_2;

import i1.m_2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class InitializerBuilder {
    /**
     * Entries keep the order they were added in, and the factory lets the last duplicate win.
     */
    private final List initializers = new ArrayList();

    public final void addInitializer(o1.b_2 clazz, l_2 initializer) {
        m_2.e(clazz, "clazz");
        m_2.e(initializer, "initializer");
        this.initializers.add(new InitializerEntry(g1.a_2.a(clazz), initializer));
    }

    public final ViewModelProvider.Factory build() {
        InitializerEntry[] entries;
        // The factory gets its own array, so initializers added after build do not affect an
        // already built factory.
        entries = (InitializerEntry[]) this.initializers.toArray(new InitializerEntry[0]);
        return new InitializerViewModelFactory(Arrays.copyOf(entries, entries.length));
    }
}
