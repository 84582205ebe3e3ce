/*
 * Base RxJava observer for responses wrapped in XResponse: failures go to NetworkErrorHandler with
 * the stored context, while subscribe, next and complete do nothing here.
 */
package cn.galvalix.ziweidoushudashi.networks;

import android.content.Context;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/** The base observer of the presenters: errors go to NetworkErrorHandler. */
public class ResponseObserver<T> implements Observer<XResponse<T>> {
    protected final Context context;

    public ResponseObserver(Context context) {
        this.context = context;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(XResponse<T> response) {
    }

    @Override
    public void onError(Throwable e) {
        // The toast uses the context given at construction.
        NetworkErrorHandler.handleError(context, e);
    }

    @Override
    public void onComplete() {
    }
}
