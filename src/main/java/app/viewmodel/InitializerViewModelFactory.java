/*
 * ViewModelProvider factory that builds a model by finding the initializers registered for the
 * exact requested class and calling them with the creation extras. The array is fixed at
 * construction, typically by InitializerBuilder.build.
 */
package app.viewmodel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import kotlin.jvm.internal.Intrinsics;

public final class InitializerViewModelFactory implements ViewModelProvider.Factory {
    private final InitializerEntry[] initializers;

    public InitializerViewModelFactory(InitializerEntry ...initializerEntriesArray) {
        Intrinsics.checkNotNullParameter(initializerEntriesArray, "initializers");
        this.initializers = initializerEntriesArray;
    }

    @Override
    public ViewModel create(Class modelClass, androidx.lifecycle.viewmodel.CreationExtras extras) {
        Intrinsics.checkNotNullParameter(modelClass, "modelClass");
        Intrinsics.checkNotNullParameter(extras, "extras");

        ViewModel result = null;
        // The whole array is scanned and every matching initializer is invoked, with the last one
        // deciding the result. For example, with two entries for one class, both functions run; if
        // the second returns a non-ViewModel, result resets to null even though the first produced
        // a model.
        for (InitializerEntry entry : this.initializers) {
            if (Intrinsics.areEqual(entry.getModelClass(), modelClass)) {
                Object createdViewModel = entry.getInitializer().invoke(extras);
                if (createdViewModel instanceof ViewModel) {
                    result = (ViewModel) createdViewModel;
                } else {
                    result = null;
                }
            }
        }
        // Reached both when no entry matches and when the last matching function returns null or
        // something that is not a ViewModel.
        if (result == null) {
            throw new IllegalArgumentException("No initializer set for given class " + modelClass.getName());
        }
        return result;
    }

    @Override
    public ViewModel create(Class modelClass) {
        // Calls the interface's default create without extras, so this path never consults the
        // initializers.
        return ViewModelProvider.Factory.super.create(modelClass);
    }
}
