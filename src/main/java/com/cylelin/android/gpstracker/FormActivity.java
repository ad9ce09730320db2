/*
 * Base of the small load-and-save form screens. A subclass calls setup from onCreate, which sets
 * the layout and toolbar, fills the injected presenter, gson and user, and attaches the presenter.
 * The subclass builds its inputs with field, and each input is kept under its label in fields. Its
 * save reads the inputs back by the same labels through text, number and checked. The Save menu
 * item calls save, and the presenter answers with onSaved (a toast, then the screen closes) or
 * with showError.
 */
package com.cylelin.android.gpstracker;

import android.text.InputType;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cylelin.android.gpstracker.di.component.ActivityComponent;
import com.cylelin.android.gpstracker.di.component.AppComponent;
import com.cylelin.android.gpstracker.mvp.model.BaseModel;
import com.cylelin.android.gpstracker.mvp.model.User;
import com.cylelin.android.gpstracker.presentation.presenter.FormPresenter;
import com.cylelin.android.gpstracker.presentation.view.FormView;
import com.google.gson.Gson;
import com.millitrek.atrack.gpstracker.R;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

/**
 * Base of the small screens that load or save through FormPresenter: toolbar with a Save item, fields
 * built from labels (activity_form), the server's refusal shown as an error dialog.
 */
public abstract class FormActivity extends BaseActivity implements FormView {
    @Inject
    public FormPresenter presenter;
    @Inject
    public Gson gson;
    @Inject
    public User user;
    /**
     * Maps a label to its input view. A label used twice keeps only its last view here, though
     * both views stay in the layout.
     */
    final Map<String, TextView> fields = new HashMap<>();

    abstract void inject(ActivityComponent component);

    abstract void save();

    /** Called from onCreate: the layout, the toolbar, injection and the presenter. */
    void setup(int layout, String title) {
        setContentView(layout);
        setupToolbar(findViewById(R.id.toolbar), title, null, true);
        AppComponent appComponent = ((GPSTrackerApplication) getApplication()).getAppComponent();
        // Injection must come before the next two lines: user and presenter are injected fields
        // and stay null until inject returns.
        inject(ActivityComponent.builder().appComponent(appComponent).build());
        setupUser(appComponent, user);
        presenter.attachView(this);
    }

    /** A checkbox for a boolean value, else a text field under its label (numeric for a number). */
    TextView field(String label, Object value) {
        LinearLayout form = findViewById(R.id.formFields);
        TextView view;
        // A CheckBox carries the label itself, while any other value gets a separate label
        // TextView above an EditText. For example, field("Zoom", 5) adds "Zoom" and a
        // signed-number EditText holding "5". A null value gives an empty EditText.
        if (value instanceof Boolean) {
            view = new CheckBox(this);
            ((CheckBox) view).setChecked((Boolean) value);
            view.setText(label);
        } else {
            TextView name = new TextView(this);
            name.setText(label);
            form.addView(name);
            view = new EditText(this);
            view.setText(value == null ? "" : value.toString());
            if (value instanceof Number)
                view.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
        }
        form.addView(view);
        fields.put(label, view);
        return view;
    }

    String text(String label) {
        return readText(fields.get(label));
    }

    int number(String label) {
        String text = text(label);
        // Only an optional minus sign followed by digits is parsed, so text such as "", "1.5" or
        // "abc" yields 0.
        return text.matches("-?\\d+") ? Integer.parseInt(text) : 0;
    }

    boolean checked(String label) {
        // The label must have been created with a Boolean value, since only those views are
        // CheckBoxes.
        return ((CheckBox) fields.get(label)).isChecked();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(0, Menu.FIRST, 0, "Save").setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Menu.FIRST is the id the Save item was added with; every other item, including the
        // toolbar's own, goes to the superclass.
        if (item.getItemId() != Menu.FIRST)
            return super.onOptionsItemSelected(item);
        save();
        return true;
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    @Override
    public void showError(String title, String message) {
        showErrorDialog(title, message);
    }

    @Override
    public void onSaved(BaseModel saved) {
        showToast("Saved");
        finish();
    }

    @Override
    protected void onDestroy() {
        presenter.detachView();
        super.onDestroy();
    }
}
