package app.viewmodel;

import androidx.lifecycle.O_2;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import i1.m_2;

public final class InitializerViewModelFactory implements ViewModelProvider.Factory {
    private final InitializerEntry[] initializers;

    public InitializerViewModelFactory(InitializerEntry ...initializerEntriesArray) {
        m_2.e(initializerEntriesArray, "initializers");
        this.initializers = initializerEntriesArray;
    }

    @Override
    public ViewModel create(Class modelClass, CreationExtras extras) {
        m_2.e(modelClass, "modelClass");
        m_2.e(extras, "extras");

        ViewModel result = null;
        // No break, so when several entries share a class the last match decides the result.
        for (InitializerEntry entry : this.initializers) {
            if (m_2.a(entry.getModelClass(), modelClass)) {
                Object createdViewModel = entry.getInitializer().m(extras);
                if (createdViewModel instanceof ViewModel) {
                    result = (ViewModel) createdViewModel;
                } else {
                    // A later match that yields a non-ViewModel clears any result found earlier,
                    // ending in the exception below.
                    result = null;
                }
            }
        }
        // Thrown when no entry matches or the deciding match produced no ViewModel.
        if (result == null) {
            throw new IllegalArgumentException("No initializer set for given class " + modelClass.getName());
        }
        return result;
    }

    @Override
    public ViewModel create(Class modelClass) {
        return O_2.a(this, modelClass);
    }
}
