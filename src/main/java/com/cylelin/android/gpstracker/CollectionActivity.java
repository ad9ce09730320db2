/*
 * Each list screen supplies inject and load. onCreate sets the shared layout, binds its views,
 * injects, and then records the user. onStart attaches this view to the presenter before calling
 * load, so the presenter has a view to deliver results to. Subclasses set the list's adapter when
 * their data arrives. Every attach in onStart is paired with a detach in onStop.
 */
package com.cylelin.android.gpstracker;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.millitrek.atrack.gpstracker.R;
import com.cylelin.android.gpstracker.di.component.ActivityComponent;
import com.cylelin.android.gpstracker.di.component.AppComponent;
import com.cylelin.android.gpstracker.mvp.model.User;
import com.cylelin.android.gpstracker.presentation.presenter.CollectionPresenter;
import com.cylelin.android.gpstracker.presentation.view.CollectionView;

import javax.inject.Inject;

/**
 * Base of the list screens on activity_collection: injects the screen and (re)loads its list through
 * CollectionPresenter each time the screen starts, so what a form saved shows on return.
 */
public abstract class CollectionActivity extends BaseActivity implements CollectionView {

    /**
     * Filled by the view binding from the shared layout; subclasses pass it to setupToolbar.
     */
    Toolbar toolbar;

    RecyclerView recyclerView;

    /**
     * Subclasses either hide this button or give it a click listener.
     */
    FloatingActionButton buttonAdd;

    @Inject
    public CollectionPresenter presenter;
    @Inject
    public User user;
    @Inject
    public Gson gson;

    /**
     * Must inject this screen's own type so that presenter, user and gson are set before setupUser
     * reads user.
     */
    protected abstract void inject(ActivityComponent component);

    /**
     * Runs on every start and asks the presenter for data; the matching view callback fills the
     * list.
     */
    protected abstract void load();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collection);
        // Binding must follow setContentView because it looks up views in the layout just set.
        ButterKnife.bind(this);
        AppComponent appComponent = ((GPSTrackerApplication) getApplication()).getAppComponent();
        // Injection must finish before setupUser, which reads the injected user.
        inject(ActivityComponent.builder().appComponent(appComponent).build());
        setupUser(appComponent, user);
        // Only the layout manager is set here; each subclass sets the adapter in its load
        // callback.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Attach comes before load so the presenter has a view to report the loaded data to.
        presenter.attachView(this);
        load();
    }

    @Override
    protected void onStop() {
        super.onStop();
        presenter.detachView();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes the screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void showError(String title, String message) {
        showErrorDialog(title, message);
    }
}
