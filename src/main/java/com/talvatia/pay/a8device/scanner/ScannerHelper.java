/*
 * Starts a barcode scan on a remote scanner and turns its listener events into a single
 * DeviceCallback call on the main thread. startScan packs timeout, title and amount into a Bundle,
 * registers a listener from a new thread, and encodes each outcome as a string; the observer
 * decodes that string into onResult with the barcode or onError with a numeric code. Once the
 * chain finishes, normally or with an error, stop() asks the scanner to stop.
 */
package com.talvatia.pay.a8device.scanner;

import android.os.Bundle;
import android.os.RemoteException;

import com.talvatia.pay.a8device.DeviceCallback;
import com.peldarex.deviceservice.aidl.scanner.IScanner;
import com.peldarex.deviceservice.aidl.scanner.OnScanListener;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class ScannerHelper {

    /**
     * Remote scanner used by both startScan and stop.
     */
    IScanner iScanner;

    public ScannerHelper(IScanner iScanner) {
        this.iScanner = iScanner;
    }


    public void startScan(int timeOut,String title,String amount, final DeviceCallback<String> deviceCallback) {
        Bundle bundle = new Bundle();
        bundle.putInt("timeout", timeOut);
        bundle.putString("title",title);
        bundle.putString("amount",amount);
        // 扫码结果编码为 "success:<条码>" 或 "ERROR:<错误码>,<描述>"
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(final ObservableEmitter<String> e) throws Exception {
                // Each listener method emits one string and completes, so the first event ends the
                // chain and any later event is dropped by the finished emitter.
                iScanner.startScan(bundle, new OnScanListener.Stub() {
                    @Override
                    public void onSuccess(Bundle bundle) throws RemoteException {
                        // If the result bundle has no barcode entry, concatenation yields
                        // "success:null" and the callback receives the text null.
                        e.onNext("success:" +bundle.getString("barcode"));
                        e.onComplete();
                    }

                    @Override
                    public void onError(int i, String s) throws RemoteException {
                        e.onNext("ERROR:" + i + "," + s);
                        e.onComplete();
                    }

                    @Override
                    public void onTimeout() throws RemoteException {
                        // Timeout and cancel get the fixed codes 2 and 1, scanner errors keep the
                        // scanner's own code, and code 3 is used below for local failures.
                        e.onNext("ERROR:2," + "扫码超时");
                        e.onComplete();
                    }

                    @Override
                    public void onCancel() throws RemoteException {
                        e.onNext("ERROR:1," + "取消扫描");
                        e.onComplete();
                    }
                });

            }
        }).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String value) {
                        if (deviceCallback != null) {
                            if (value == null) {
                                deviceCallback.onError(3, "程序出错了");
                            } else if (value.startsWith("success:")) {
                                // 8 is the length of "success:", so "success:12345" yields
                                // "12345".
                                String barcode = value.substring(8);
                                deviceCallback.onResult(barcode);
                            } else if (value.contains("ERROR:") && value.contains(",")) {
                                // 6 is the length of "ERROR:". The split breaks at the first comma
                                // only, so the description keeps its own commas ("ERROR:5,a,b"
                                // gives code 5 with message "a,b") and may be empty. If the part
                                // before the comma is not a number, parseInt throws inside onNext.
                                String[] errorCodeAndMsg = value.substring(6).split(",", 2);
                                int errorCode = Integer.parseInt(errorCodeAndMsg[0]);
                                deviceCallback.onError(errorCode, errorCodeAndMsg[1]);
                            } else {
                                deviceCallback.onError(3, value);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Reached when registering with the scanner throws; the scan is stopped
                        // and the error reported with code 3.
                        e.printStackTrace();
                        stop();
                        if (deviceCallback != null) {
                            deviceCallback.onError(3, e.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {
                        // Follows every decoded result, so stopScan is sent after each scan even
                        // when the scanner has already ended it.
                        stop();
                    }
                });

    }

    public void stop() {
        try {
            // RemoteException is logged and dropped, so stop never throws to its caller.
            iScanner.stopScan();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
}
