/*
 * Talks to the offline-status repository for one device id and reports results through callbacks.
 * Each query subscribes an observer that keeps its Disposable in a field for that operation,
 * disposes it on the first item or on an error so only one result is handled, and then calls the
 * caller's callback. Turning offline reporting on is a chained flow: the warning text is fetched
 * first, the status is then set to true, and the listener receives both together. Turning it off
 * just sets the status. Completion events are ignored throughout.
 */
package com.calverex.smart.panel.usecase.panelmore.interactor.impl;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.panel.usecase.panelmore.data.bean.Response;
import com.calverex.smart.panel.usecase.panelmore.interactor.OffLineInteractor;
import com.calverex.smart.panel.usecase.panelmore.interactor.bean.UpdateOffLineBean;
import com.calverex.smart.panel.usecase.panelmore.interactor.repository.OfflineStatusRepository;

import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.internal.operators.single.SingleCreate;
import io.reactivex.schedulers.Schedulers;

public class OffLineInteractorImpl implements OffLineInteractor {

    private final String TAG = "OffLineInteractorImpl";

    private final OfflineStatusRepository mOfflineStatusRepository;
    /**
     * One Disposable per operation. mDisposable is for the outer enable chain,
     * mUpdateOffLineStatusDisposable for the disable update and mGetOffLineWarnDisposable for the
     * status update inside the enable chain; the other two are for the support and status queries.
     * A field is nulled once its subscription is disposed.
     */
    private Disposable mDisposable;
    private Disposable mIsSupportOffLineDisposable;
    private Disposable mUpdateOffLineStatusDisposable;
    private Disposable mGetOffLineStatusDisposable;
    private Disposable mGetOffLineWarnDisposable;

    public OffLineInteractorImpl(OfflineStatusRepository offlineStatusRepository) {
        mOfflineStatusRepository = offlineStatusRepository;
    }

    @Override
    public void getIsSupportOffLine(String id, IsSupportOffLineCallback callback) {
        // Reports only a successful response. A null or failed response, or any error, leaves the
        // callback uncalled, so the caller gets no answer in those cases.
        mOfflineStatusRepository.getIsSupportOffLine(id).subscribe(new Observer<Response<Boolean>>() {
            @Override
            public void onSubscribe(Disposable d) {
                // The Disposable arrives before any item, so the check in onNext finds it set.
                mIsSupportOffLineDisposable = d;
            }

            @Override
            public void onNext(Response<Boolean> booleanResponse) {
                // Disposing on the first item stops any later emissions from reaching this
                // observer.
                if (mIsSupportOffLineDisposable != null && !mIsSupportOffLineDisposable.isDisposed()) {
                    mIsSupportOffLineDisposable.dispose();
                    mIsSupportOffLineDisposable = null;
                }

                if (callback != null) {
                    if (booleanResponse != null && booleanResponse.isSuccess()) {
                        boolean isSupport = booleanResponse.getData();

                        callback.isSupportOffLine(isSupport);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                if (mIsSupportOffLineDisposable != null && !mIsSupportOffLineDisposable.isDisposed()) {
                    mIsSupportOffLineDisposable.dispose();
                    mIsSupportOffLineDisposable = null;
                }
            }

            @Override
            public void onComplete() {
                //do nothing
            }
        });
    }

    @Override
    public void getOffLineStatus(String id, OffLineStatusCallback callback) {
        mOfflineStatusRepository.getOfflineStatus(id).subscribe(new Observer<Response<Boolean>>() {
            @Override
            public void onSubscribe(Disposable d) {
                mGetOffLineStatusDisposable = d;
            }

            @Override
            public void onNext(Response<Boolean> response) {
                if (mGetOffLineStatusDisposable != null && !mGetOffLineStatusDisposable.isDisposed()) {
                    mGetOffLineStatusDisposable.dispose();
                    mGetOffLineStatusDisposable = null;
                }

                if (callback != null) {
                    // A failed response is reported as false, meaning offline, instead of being
                    // dropped. Only a stream error goes unreported, and that is logged below.
                    if (response.isSuccess()) {
                        boolean isOnline = response.getData();

                        callback.offLineStatus(isOnline);
                    } else {
                        callback.offLineStatus(false);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                if (mGetOffLineStatusDisposable != null && !mGetOffLineStatusDisposable.isDisposed()) {
                    mGetOffLineStatusDisposable.dispose();
                    mGetOffLineStatusDisposable = null;
                }

                L.e(TAG, "GetOffLineStatus from cloud error!");
            }

            @Override
            public void onComplete() {
                //do nothing
            }
        });
    }


    /**
     * Chooses one of two flows by the requested status. On any failure the listener receives the
     * opposite of the requested status. Example: a request for true that fails reports
     * onUpdateFailure(false).
     */
    @Override
    public void updateOfflineStatus(String deviceId, boolean offLineStatus,
                                    UpdateOfflineStatusListener updateOffLineStatusListener) {
        // Disabling needs no warning text, so the status is written directly and the repository's
        // response is passed on as is.
        if (!offLineStatus) {
            mOfflineStatusRepository.setOfflineStatus(deviceId, offLineStatus)
                    .subscribe(new Observer<Response<UpdateOffLineBean>>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            mUpdateOffLineStatusDisposable = d;
                        }

                        @Override
                        public void onNext(Response<UpdateOffLineBean> beanResponse) {
                            if (mUpdateOffLineStatusDisposable != null
                                    && !mUpdateOffLineStatusDisposable.isDisposed()) {
                                mUpdateOffLineStatusDisposable.dispose();
                                mUpdateOffLineStatusDisposable = null;
                            }

                            if (updateOffLineStatusListener != null) {
                                if (beanResponse.isSuccess()) {
                                    updateOffLineStatusListener.onUpdateSuccess(beanResponse.getData());
                                } else {
                                    // Here offLineStatus is false, so the failure reports true.
                                    updateOffLineStatusListener.onUpdateFailure(!offLineStatus);
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            if (mUpdateOffLineStatusDisposable != null
                                    && !mUpdateOffLineStatusDisposable.isDisposed()) {
                                mUpdateOffLineStatusDisposable.dispose();
                                mUpdateOffLineStatusDisposable = null;
                            }
                            // Stream errors on disable are reported the same way as a failed
                            // response.
                            if (updateOffLineStatusListener != null) {
                                updateOffLineStatusListener.onUpdateFailure(!offLineStatus);
                            }
                        }

                        @Override
                        public void onComplete() {
                            //do nothing
                        }
                    });
        } else {
            // The warn text is requested first, and each result is mapped into a Single that
            // performs the update. Both the outer chain and the inner Single subscribe on the io
            // scheduler and deliver on the Android main thread, so the listener runs on the main
            // thread.
            mOfflineStatusRepository.getOffLineWarnText().flatMap(new Function<Response<String>, ObservableSource<Response<UpdateOffLineBean>>>() {
                @Override
                public ObservableSource<Response<UpdateOffLineBean>> apply(Response<String> getWarnTextResponse) throws Exception {
                    return new SingleCreate<>(new SingleOnSubscribe<Response<UpdateOffLineBean>>() {
                        @Override
                        public void subscribe(SingleEmitter<Response<UpdateOffLineBean>> emitter) throws Exception {
                            // The result bean is created with the requested status before the
                            // update runs. The warning text is added only after the update
                            // succeeds.
                            final Response<UpdateOffLineBean> updateStatusResponse = new Response<>();
                            final UpdateOffLineBean updateOffLineBean = new UpdateOffLineBean();
                            updateOffLineBean.setStatus(offLineStatus);
                            // Without warning text the status is never written; the Single fails
                            // and the listener is told onUpdateFailure(false).
                            if (getWarnTextResponse.isSuccess()) {
                                // The value is written as literal true, which matches
                                // offLineStatus in this branch.
                                mOfflineStatusRepository.setOfflineStatus(deviceId, true)
                                        .subscribe(new Observer<Response<UpdateOffLineBean>>() {
                                            @Override
                                            public void onSubscribe(Disposable d) {
                                                mGetOffLineWarnDisposable = d;
                                            }

                                            @Override
                                            public void onNext(Response<UpdateOffLineBean> beanResponse) {
                                                if (mGetOffLineWarnDisposable != null
                                                        && !mGetOffLineWarnDisposable.isDisposed()) {
                                                    mGetOffLineWarnDisposable.dispose();
                                                    mGetOffLineWarnDisposable = null;
                                                }

                                                // On success the single result combines the fetched
                                                // warning text with status true. A failed update
                                                // becomes an error carrying a bare Throwable, which
                                                // the outer observer turns into a failure report.
                                                if (beanResponse.isSuccess()) {
                                                    updateStatusResponse.setSuccess(true);
                                                    String strWarn = getWarnTextResponse.getData();
                                                    updateOffLineBean.setWarnText(strWarn);
                                                    updateStatusResponse.setData(updateOffLineBean);

                                                    // A Single emits once, so this success or the error
                                                    // below ends the inner stream, and flatMap forwards
                                                    // one value or one error per warn-text result.
                                                    emitter.onSuccess(updateStatusResponse);
                                                } else {
                                                    updateStatusResponse.setSuccess(false);

                                                    emitter.onError(new Throwable());
                                                }
                                            }

                                            @Override
                                            public void onError(Throwable e) {
                                                if (mGetOffLineWarnDisposable != null
                                                        && !mGetOffLineWarnDisposable.isDisposed()) {
                                                    mGetOffLineWarnDisposable.dispose();
                                                    mGetOffLineWarnDisposable = null;
                                                }
                                                // Passes the repository error on so the outer
                                                // observer reports onUpdateFailure(false).
                                                emitter.onError(e);
                                            }

                                            @Override
                                            public void onComplete() {
                                                //do nothing
                                            }
                                        });
                            } else {
                                L.e(TAG, "Get warn text failure!");
                                updateStatusResponse.setSuccess(false);
                                // The bare Throwable carries no message; the outer onError only
                                // needs the signal.
                                emitter.onError(new Throwable());
                            }
                        }
                    }).toObservable().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Response<UpdateOffLineBean>>() {
                @Override
                public void onSubscribe(Disposable d) {
                    mDisposable = d;
                }

                // Example: if the warn text is fetched and the update is accepted, the listener
                // gets onUpdateSuccess with status true and that text. A failed warn text request,
                // a failed update or an error at either step all end in onError below.
                @Override
                public void onNext(Response<UpdateOffLineBean> beanResponse) {
                    if (mDisposable != null && !mDisposable.isDisposed()) {
                        mDisposable.dispose();
                        mDisposable = null;
                    }

                    if (updateOffLineStatusListener != null) {
                        if (beanResponse.isSuccess()) {
                            updateOffLineStatusListener.onUpdateSuccess(beanResponse.getData());
                        } else {
                            updateOffLineStatusListener.onUpdateFailure(!offLineStatus);
                        }
                    }
                }

                @Override
                public void onError(Throwable e) {

                    if (mDisposable != null && !mDisposable.isDisposed()) {
                        mDisposable.dispose();
                        mDisposable = null;
                    }

                    // The failure value is false here, the opposite of the enable request.
                    if (updateOffLineStatusListener != null) {
                        updateOffLineStatusListener.onUpdateFailure(!offLineStatus);
                    }
                }

                @Override
                public void onComplete() {
                    //do nothing
                }
            });
        }
    }

}
