package com.cylelin.android.gpstracker.presentation.presenter;

import com.cylelin.android.gpstracker.mvp.model.DeviceCumPosition;
import com.cylelin.android.gpstracker.network.ApiService;
import com.cylelin.android.gpstracker.presentation.view.BaseView;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import retrofit2.HttpException;

/**
 * Runs requests off the main thread and hands results and errors to the attached view; detachView
 * cancels what is still running, so a detached view gets nothing.
 */
public abstract class RxPresenter<V extends BaseView> implements BasePresenter<V> {
    static final long POLL_SECONDS = 10;
    protected V view;
    protected final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public void attachView(V view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        disposables.clear();
        view = null;
    }

    protected <T> void call(Single<T> request, Consumer<T> onResult) {
        call(request.toObservable(), onResult, () -> {
        });
    }

    /**
     * onFinish runs after the result or the error (or on cancel), while a view is attached.
     */
    protected <T> void call(Observable<T> source, Consumer<T> onResult, Action onFinish) {
        disposables.add(source.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    if (view != null) onFinish.run();
                })
                .subscribe(result -> {
                    if (view != null) onResult.accept(result);
                }, error -> showError(view, error)));
    }

    /**
     * A request behind the view's loading indicator.
     */
    protected <T> void load(Single<T> request, Consumer<T> onResult) {
        if (view != null) view.showLoading();
        call(request.toObservable(), onResult, () -> view.hideLoading());
    }

    /**
     * The request at once and then every POLL_SECONDS, until disposed or an error.
     */
    static <T> Observable<T> polled(Single<T> request) {
        return Observable.interval(0, POLL_SECONDS, TimeUnit.SECONDS, Schedulers.io()).concatMapSingle(tick -> request);
    }

    /**
     * Every visible device with its latest position (the server joins them).
     */
    static Single<List<DeviceCumPosition>> devicesWithPositions(ApiService api) {
        return api.getDeviceStates(true).map(state -> state.getDeviceCumPositionList() != null
                ? state.getDeviceCumPositionList() : new ArrayList<>());
    }

    /**
     * HTTP 401 ends the session; any other error is shown with the server's message.
     */
    static void showError(BaseView view, Throwable error) {
        if (view == null) return;
        if (error instanceof HttpException && ((HttpException) error).code() == 401) {
            view.onSessionExpired();
        } else {
            view.showError("Error", messageOf(error));
        }
    }

    private static String messageOf(Throwable error) {
        if (error instanceof HttpException) {
            try {
                return JsonParser.parseString(((HttpException) error).response().errorBody().string())
                        .getAsJsonObject().get("message").getAsString();
            } catch (Exception ignored) {
                // not the server's {"message": "..."} body
            }
        }
        return error.getMessage();
    }
}
