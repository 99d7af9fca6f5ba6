// Replacement for RxGalleryFinal's RxBus, the app's event bus: posted events reach the current subscribers of their class (RxJava 2).
package cn.finalteam.rxgalleryfinal.rxbus;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

public final class RxBus {
    private static final RxBus DEFAULT = new RxBus();

    private final Subject<Object> mBus = PublishSubject.create().toSerialized();
    private final CompositeDisposable mDisposables = new CompositeDisposable();

    private RxBus() {
    }

    public static RxBus getDefault() {
        return DEFAULT;
    }

    public void post(Object event) {
        mBus.onNext(event);
    }

    public <T> Observable<T> toObservable(Class<T> eventType) {
        return mBus.ofType(eventType);
    }

    /**
     * Keeps the subscription until remove(); adding the same one again changes nothing.
     */
    public void add(Disposable disposable) {
        mDisposables.add(disposable);
    }

    /**
     * Ends the subscription, so no later event reaches it.
     */
    public void remove(Disposable disposable) {
        if (disposable != null) {
            mDisposables.delete(disposable);
            disposable.dispose();
        }
    }
}
