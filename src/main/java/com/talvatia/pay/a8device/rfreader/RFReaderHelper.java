/*
 * Wraps a remote contactless card reader so each card operation runs off the main thread and
 * reports back once through a DeviceCallback on the main thread. Every asynchronous operation
 * builds the same chain: the remote call inside Observable.create, subscription on the io
 * scheduler, delivery on the Android main thread, an optional lifecycle transformer, then an
 * observer that forwards the value to onResult and any thrown failure to onError with code 0. The
 * synchronous calls stopSearch, isExist and halt run on the caller's thread and only log
 * RemoteException. The helper keeps no card state besides the shared reader, so ordering such as
 * activating a card before exchanging APDUs is left to the caller.
 */
package com.talvatia.pay.a8device.rfreader;

import android.os.RemoteException;

import com.talvatia.pay.a8device.DeviceCallback;
import com.talvatia.pay.a8device.DeviceConstant;
import com.peldarex.deviceservice.aidl.data.BytesValue;
import com.peldarex.deviceservice.aidl.rfreader.IRFCardReader;
import com.peldarex.deviceservice.aidl.rfreader.OnPassListener;
import com.trello.rxlifecycle2.LifecycleTransformer;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Cancellable;
import io.reactivex.schedulers.Schedulers;

/**
 * 非接读卡器操作封装，各操作在io线程执行，结果回调在主线程
 */
public class RFReaderHelper implements DeviceConstant.RFReaderConstant {

    /**
     * Remote reader used by every method; nothing here serializes access, so two operations
     * started together may reach the service at the same time on separate io threads.
     */
    private IRFCardReader cardReader;

    public RFReaderHelper(IRFCardReader cardReader) {
        this.cardReader = cardReader;
    }


    /**
     * 查卡
     *
     * @param deviceCallback    回调结果
     * @param lifecycleTransformer 生命周期绑定，可为null
     */
    public void searchCard(LifecycleTransformer<Integer> lifecycleTransformer, final DeviceCallback<Integer> deviceCallback) {


        // The subscribe body only registers the listener and returns; the emitter stays open until
        // the service calls back on a binder thread, and observeOn then moves the result to the
        // main thread.
        Observable<Integer> searchCard = Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(final ObservableEmitter<Integer> e) throws Exception {
                // Disposing the chain (e.g. when the lifecycle ends) stops the remote search.
                e.setCancellable(new Cancellable() {
                    @Override
                    public void cancel() throws Exception {
                        // This also runs after normal termination, because RxJava's create emitter
                        // disposes itself after onComplete or an error, so a found card or a
                        // failure is followed by a stopSearch call; a RemoteException thrown here
                        // goes to RxJava's global error handler.
                        cardReader.stopSearch();
                    }
                });
                cardReader.searchCard(new OnPassListener.Stub() {
                    @Override
                    public void onCardPass(int cardType) throws RemoteException {
                        // The card type is passed through unchanged, and completing right away
                        // means only the first pass is ever delivered.
                        e.onNext(cardType);
                        e.onComplete();
                    }

                    @Override
                    public void onFail(int retCode, String message) throws RemoteException {
                        // Every failure reaches the caller as code 0, and retCode survives only
                        // inside the message text. Once the chain is disposed the failure is
                        // dropped instead of going to RxJava's global error handler.
                        e.tryOnError(new Throwable("寻卡异常：" + retCode + ",描述：" + message));
                        // Has no effect, since tryOnError has already terminated the emitter or
                        // found it disposed.
                        e.onComplete();
                    }
                });
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());

        // With a transformer the chain may be disposed when the lifecycle ends, and then the
        // search is stopped and the callback never fires. Without one the search runs to its own
        // result even if the caller is gone.
        if (lifecycleTransformer != null) {
            searchCard = searchCard.compose(lifecycleTransformer);
        }

        searchCard.subscribe(new Observer<Integer>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Integer integer) {
                // Runs on the main thread; deviceCallback is used without a null check, so callers
                // must pass one.
                deviceCallback.onResult(integer);
            }

            @Override
            public void onError(Throwable e) {
                // A RemoteException thrown by cardReader.searchCard while registering also lands
                // here, because Observable.create passes exceptions from its subscribe body to
                // onError.
                deviceCallback.onError(0, e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 停止搜卡
     */
    public void stopSearch() {
        try {
            // Blocking binder call on the caller's thread; a RemoteException is only printed, so
            // the caller gets no sign that the stop failed.
            cardReader.stopSearch();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * 检查是否有卡在感应区
     *
     * @return true -有卡在感应区<br>
     * false -没有卡在感应区<br>
     * null -调用失败
     */
    public Boolean isExist() {
        try {
            // Blocking binder call; the boxed return lets null mean the call failed, so callers
            // must check for null before unboxing.
            return cardReader.isExist();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 对指定卡片进行激活，使卡进入活动状态
     *
     * @param cardType 卡片驱动
     * @param bv       返回的卡片数据
     */
    public void activateCard(LifecycleTransformer<Integer> lifecycleTransformer, String cardType, BytesValue bv, final DeviceCallback<Integer> deviceCallback) {

        // The card type string and bv go to the service as given; the callback receives only the
        // integer the service returns, and the helper never reads bv itself.
        Observable<Integer> activate = Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> e) throws Exception {
                e.onNext(cardReader.activate(cardType, bv));
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());

        // Unlike searchCard, no cancellation is registered, so a lifecycle end only suppresses the
        // callback while a remote activate already in flight still completes.
        if (lifecycleTransformer != null) {
            activate = activate.compose(lifecycleTransformer);
        }

        activate.subscribe(new Observer<Integer>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Integer integer) {
                deviceCallback.onResult(integer);
            }

            @Override
            public void onError(Throwable e) {
                // Code 0 here means the remote call itself threw; any return code from the
                // service, success or not, arrives through onResult instead.
                deviceCallback.onError(0, e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 将当前操作的卡片置于停活状态
     */
    public void halt() {
        try {
            // Synchronous like stopSearch; a failure is only logged.
            cardReader.halt();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * 和当前激活的卡片进行交互
     *
     * @param apdu 卡交互报文
     */
    public void exchangeApdu(LifecycleTransformer<byte[]> lifecycleTransformer, final byte[] apdu, final DeviceCallback<byte[]> deviceCallback) {

        // RxJava 2 refuses null items, so if the service returns a null response it reaches
        // onError as a NullPointerException message with code 0.
        Observable<byte[]> exchange = Observable.create(new ObservableOnSubscribe<byte[]>() {
            @Override
            public void subscribe(ObservableEmitter<byte[]> e) throws Exception {
                e.onNext(cardReader.exchangeApdu(apdu));
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());

        if (lifecycleTransformer != null) {
            exchange = exchange.compose(lifecycleTransformer);
        }

        exchange.subscribe(new Observer<byte[]>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(byte[] bytes) {
                deviceCallback.onResult(bytes);
            }

            @Override
            public void onError(Throwable e) {
                deviceCallback.onError(0, e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 认证指定卡块
     *
     * @param blockNo 块号
     * @param keyType 密钥类型
     * @param key     密钥
     */
    public void authBlock(LifecycleTransformer<Integer> lifecycleTransformer, final int blockNo, final int keyType, final byte[] key, final DeviceCallback<Integer> deviceCallback) {

        Observable<Integer> auth = Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> e) throws Exception {
                // Block number, key type and key are passed to the service unchecked, and its
                // integer result goes to onResult whatever its value.
                e.onNext(cardReader.authBlock(blockNo, keyType, key));
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());

        if (lifecycleTransformer != null) {
            auth = auth.compose(lifecycleTransformer);
        }

        auth.subscribe(new Observer<Integer>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Integer integer) {
                deviceCallback.onResult(integer);
            }

            @Override
            public void onError(Throwable e) {
                deviceCallback.onError(0, e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 读取指定卡块数据
     *
     * @param blockNo 块号
     * @param data    读取的数据
     */
    public void readBlock(LifecycleTransformer<Integer> lifecycleTransformer, final int blockNo, final BytesValue data, final DeviceCallback<Integer> deviceCallback) {

        Observable<Integer> read = Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> e) throws Exception {
                // The integer result reports how the read went, while the block contents are
                // expected in data, which this helper never inspects.
                e.onNext(cardReader.readBlock(blockNo,data ));
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());

        if (lifecycleTransformer != null) {
            read = read.compose(lifecycleTransformer);
        }

        read.subscribe(new Observer<Integer>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Integer integer) {
                deviceCallback.onResult(integer);
            }

            @Override
            public void onError(Throwable e) {
                deviceCallback.onError(0, e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 向指定卡块中写数据
     *
     * @param blockNo 块号
     * @param data    写入的数据
     */
    public void writeBlock(LifecycleTransformer<Integer> lifecycleTransformer, final int blockNo, final byte[] data, final DeviceCallback<Integer> deviceCallback) {

        Observable<Integer> write = Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> e) throws Exception {
                // writeBlock returns before the write finishes; if the lifecycle transformer
                // disposes the chain first, no outcome is reported even though the write may
                // already have reached the card.
                e.onNext(cardReader.writeBlock(blockNo,data));
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());

        if (lifecycleTransformer != null) {
            write = write.compose(lifecycleTransformer);
        }

        write.subscribe(new Observer<Integer>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Integer integer) {
                deviceCallback.onResult(integer);
            }

            @Override
            public void onError(Throwable e) {
                deviceCallback.onError(0, e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 对指定的块中的数据增加一定的值
     *
     * @param blockNo 块号
     * @param value   增加的值
     */
    public void increaseValue(LifecycleTransformer<Integer> lifecycleTransformer, final int blockNo, final int value, final DeviceCallback<Integer> deviceCallback) {

        Observable<Integer> increase = Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> e) throws Exception {
                // The value is sent without range checks, and the service's result code comes back
                // through onResult.
                e.onNext(cardReader.increaseValue(blockNo,value));
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());

        if (lifecycleTransformer != null) {
            increase = increase.compose(lifecycleTransformer);
        }

        increase.subscribe(new Observer<Integer>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Integer integer) {
                deviceCallback.onResult(integer);
            }

            @Override
            public void onError(Throwable e) {
                deviceCallback.onError(0, e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 对指定的块中的数据减去一定的值
     *
     * @param blockNo 块号
     * @param value   减去的值
     */
    public void decreaseValue(LifecycleTransformer<Integer> lifecycleTransformer, final int blockNo, final int value, final DeviceCallback<Integer> deviceCallback) {

        Observable<Integer> decrease = Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> e) throws Exception {
                // Same chain as increaseValue, differing only in the remote method called.
                e.onNext(cardReader.decreaseValue(blockNo, value));
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());

        if (lifecycleTransformer != null) {
            decrease = decrease.compose(lifecycleTransformer);
        }

        decrease.subscribe(new Observer<Integer>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Integer integer) {
                deviceCallback.onResult(integer);
            }

            @Override
            public void onError(Throwable e) {
                deviceCallback.onError(0, e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }

}
