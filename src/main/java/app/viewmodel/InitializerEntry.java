package app.viewmodel;

import h1.l_2;

import i1.m_2;

/**
 * Pairs a model class with the initializer the factory calls for it, passing the creation extras.
 */
public final class InitializerEntry {
    private final Class modelClass;
    private final l_2 initializer;

    public InitializerEntry(Class clazz, l_2 initializer) {
        m_2.e(clazz, "clazz");
        m_2.e(initializer, "initializer");
        this.modelClass = clazz;
        this.initializer = initializer;
    }

    public final Class getModelClass() {
        return this.modelClass;
    }

    public final l_2 getInitializer() {
        return this.initializer;
    }
}
