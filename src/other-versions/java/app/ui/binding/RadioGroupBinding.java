/*
 * Abstract binding for the layout included as content_settings that exposes two radio buttons,
 * their RadioGroup, a RecyclerView and an EditText as public fields, with no bindable variables.
 * SettingsActivityBinding holds one as its content.
 */
package app.ui.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class RadioGroupBinding extends ViewDataBinding {

    @androidx.annotation.NonNull
    public final EditText inputField;

    @androidx.annotation.NonNull
    public final RadioButton firstOption, secondOption;

    @androidx.annotation.NonNull
    public final RecyclerView optionList;

    @androidx.annotation.NonNull
    public final RadioGroup optionGroup;

    /**
     * The parameters come as firstOption, optionGroup, secondOption, optionList, inputField, an
     * order unlike the field declarations, so positional callers must follow this list.
     */
    protected RadioGroupBinding(
            final Object _bindingComponent,
            final View _root,
            final int _localFieldCount,
            final RadioButton firstOption,
            final RadioGroup optionGroup,
            final RadioButton secondOption,
            final RecyclerView optionList,
            final EditText inputField) {
        super(_bindingComponent, _root, _localFieldCount);

        this.firstOption = firstOption;
        this.optionGroup = optionGroup;
        this.secondOption = secondOption;
        this.optionList = optionList;
        this.inputField = inputField;
    }
}
