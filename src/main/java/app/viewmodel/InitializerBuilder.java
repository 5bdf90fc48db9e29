/*
 * Collects pairs of a model class and a creating function, then turns them into an
 * InitializerViewModelFactory. addInitializer calls must come before build: build copies the list
 * into a new array, so entries added later never reach a factory that already exists.
 */
package app.viewmodel;

import androidx.lifecycle.ViewModelProvider;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class InitializerBuilder {
    private final List initializers = new ArrayList();

    public final void addInitializer(kotlin.reflect.KClass clazz, Function1 initializer) {
        Intrinsics.checkNotNullParameter(clazz, "clazz");
        Intrinsics.checkNotNullParameter(initializer, "initializer");
        // The Kotlin class is turned into its Java Class so the factory can compare it directly
        // with the class ViewModelProvider requests.
        this.initializers.add(new InitializerEntry(kotlin.jvm.JvmClassMappingKt.getJavaClass(clazz), initializer));
    }

    public final ViewModelProvider.Factory build() {
        InitializerEntry[] entries;
        entries = (InitializerEntry[]) this.initializers.toArray(new InitializerEntry[0]);
        return new InitializerViewModelFactory(Arrays.copyOf(entries, entries.length));
    }
}
