/*
 * Holds what every presenter shares: the view, the Context, a reusable params map turned into JSON
 * request bodies, a loading dialog, and a CompositeDisposable that collects each subscription.
 * Subclasses fill params, wrap them with returnParamsBody, and pass the Retrofit Observable to
 * toSubscribe, which runs the work on an IO thread and calls back on the main thread. onDestroy
 * disposes every collected subscription, so no callback reaches the view once it has run; it
 * belongs in the view's teardown.
 */
package com.app.xiaoju.mvp.presenter.basepresenter;

import android.content.Context;

import com.app.xiaoju.R;
import com.app.xiaoju.constant.HttpEngine;
import com.app.xiaoju.model.baseentity.BaseResult;
import com.app.xiaoju.mvp.view.baseview.BaseAppView;
import com.app.xiaoju.utils.JsonUtil;
import com.app.xiaoju.utils.LogUtils;
import com.app.xiaoju.widget.CustomDialog;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class BasePresenter<V extends BaseAppView> {

    /**
     * Shared, mutable request map that subclasses clear and refill for each call, so a request's
     * body must be built before the next call clears it.
     */
    protected Map<String, Object> params = new HashMap<>();

    protected V mvpView;
    /**
     * Created lazily by showProgress and reused after that.
     */
    public CustomDialog customDialog;
    protected Context context;
    private CompositeDisposable compositeDisposable;

    public BasePresenter(V mvpView, Context context) {
        this.mvpView = mvpView;
        this.context = context;
        compositeDisposable = new CompositeDisposable();

    }

    /**
     * Adding the subscription to compositeDisposable ties it to onDestroy; both consumers run on
     * the main thread, so they may update the view directly.
     */
    protected <T> void toSubscribe(Observable<T> o, Consumer<T> s, Consumer<Throwable> e) {
        compositeDisposable.add(o.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s, e));
    }

    /**
     * 在IO线程执行Task，错误时打印日志
     */
    public <T> void doTask(final Task<T> task) {
        // The task result is emitted and completed on an IO thread; if doOnIOThread returns null,
        // RxJava turns it into a NullPointerException that reaches the error consumer below.
        compositeDisposable.add(Observable.create(new ObservableOnSubscribe<T>() {
            @Override
            public void subscribe(ObservableEmitter<T> e) throws Exception {
                e.onNext(task.doOnIOThread());
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<T>() {
                               @Override
                               public void accept(T t) throws Exception {
                               }
                           }, new Consumer<Throwable>() {
                               // Errors are only printed and logged; the view is not told about
                               // them.
                               @Override
                               public void accept(Throwable throwable) throws Exception {
                                   throwable.printStackTrace();

                                   LogUtils.d(throwable.toString());

                               }
                           }
                ));
    }

    public interface Task<T> {
        T doOnIOThread();

        void doOnUIThread(T t);
    }

    public RequestBody returnParamsBody() {
        String json = JsonUtil.map2Json(params);
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
    }

    /**
     * Serializes the map it is given instead of the shared field, so a body can be built without
     * touching params.
     */
    public RequestBody returnParamsBody(Map<String,Object> params) {
        String json = JsonUtil.map2Json(params);
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
    }

    /**
     * Returns data only for REQ_SUCCESS; every other code, listed or not, shows the server message
     * as a toast and returns null, so callers must handle null.
     */
    public <T> T returnEntity(BaseResult<T> t) {
        if (t.getCode() == HttpEngine.REQ_SUCCESS) {
            return t.getData();
        } else if (t.getCode() == HttpEngine.NO_LOGIN) {
            mvpView.showToast(t.getMsg());
            return null;
        } else if (t.getCode() == HttpEngine.NO_LEGAL_PARAMMETER || t.getCode() == HttpEngine.SERVER_ERROR || t.getCode() == HttpEngine.SIGNATURE_ERROR) {
            mvpView.showToast(t.getMsg());
            return null;
        } else {
            mvpView.showToast(t.getMsg());
            return null;
        }
    }

    /**
     * 显示进度条
     */
    public void showProgress() {
        // The dialog is built once and cannot be cancelled by touch or back key, so only
        // closeProgress hides it.
        if (customDialog == null) {
            customDialog = new CustomDialog(context, R.style.MyLoadDialog);
            customDialog.setCanceledOnTouchOutside(false);
            customDialog.setCancelable(false);
            customDialog.setContentView(customDialog.createDialog());
        }
        customDialog.show();
    }

    public void closeProgress() {
        if (customDialog != null)
            customDialog.dismiss();
    }

    /**
     * 资源回收
     */
    public void onDestroy() {
        // After dispose, a CompositeDisposable also disposes anything added to it later, so
        // toSubscribe calls made after onDestroy never deliver results.
        if (compositeDisposable != null && !compositeDisposable.isDisposed()) {
            compositeDisposable.dispose();
            compositeDisposable.clear();
        }
    }

}
