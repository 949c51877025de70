/*
 * Drives PinpadHelper, RFReaderHelper and ScannerHelper against the device service in Terminals.a8
 * and steers each case through that service's public fields. A null pin leaves PIN entry waiting,
 * a null cardType leaves a search waiting, and a null barcode makes a scan time out. Reader and
 * scanner results come back through DeviceCallback into Result, which the test polls with await,
 * while pinpad calls are checked as soon as they return.
 */
package com.talvatia.pay.a8device;

import android.os.Bundle;
import android.os.RemoteException;

import com.fy.fywait.AppTestBase;
import com.fy.fywait.host.A8DeviceService;
import com.fy.fywait.host.Terminals;
import com.peldarex.deviceservice.aidl.data.BytesValue;
import com.peldarex.deviceservice.aidl.scanner.IScanner;
import com.peldarex.deviceservice.aidl.scanner.OnScanListener;
import com.talvatia.pay.a8device.pinpad.PinpadHelper;
import com.talvatia.pay.a8device.pinpad.PinpadInputCallback;
import com.talvatia.pay.a8device.rfreader.RFReaderHelper;
import com.talvatia.pay.a8device.scanner.ScannerHelper;
import com.trello.rxlifecycle2.RxLifecycle;

import org.junit.Before;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.subjects.PublishSubject;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The A8 device helpers against the terminal's device service. */
public class DeviceHelpersTest extends AppTestBase {

    @Before
    public void a8() {
        Terminals.install("a8");
        // The device manager must reach the service before any helper is built.
        assertTrue(DeviceManager.getInstance().checkConnection());
    }

    @Test
    public void pinpadLoadsKeysComputesMacsAndTakesThePin() {
        PinpadHelper pinpad = new PinpadHelper(Terminals.a8.getPinpad());
        byte[] key = {1, 2, 3, 4, 5, 6, 7, 8};
        assertFalse(pinpad.isKeyExist(A8DeviceService.Pinpad.MAIN_KEY, 0));
        // Main key 0 loaded with algorithm 3 then exists under the MAIN_KEY type and reports char
        // 3 as its algorithm.
        assertTrue(pinpad.loadMainKey(3, 'E', key, null));
        assertTrue(pinpad.isKeyExist(A8DeviceService.Pinpad.MAIN_KEY, 0));
        assertEquals(Character.valueOf((char) 3), pinpad.getKeyAlgorithm(A8DeviceService.Pinpad.MAIN_KEY, 0));
        assertTrue(pinpad.loadWorkKey(1, 2, 5, 'E', key, null));
        // Work key 5 gives an 8-byte MAC for 10 bytes of data; key 6 was never loaded, so the
        // helper gives null and passes on the service's error text.
        assertEquals(8, pinpad.calcMAC(0, 5, "0123456789".getBytes(), null).length);
        assertNull(pinpad.calcMAC(0, 6, "0123456789".getBytes(), null));
        assertEquals("key 6 not loaded", pinpad.getLastError());

        StringBuilder typed = new StringBuilder();
        // A one-element array lets the anonymous callback record how entry ended: the confirmed
        // bytes, "cancel", or an error code.
        Object[] end = new Object[1];
        PinpadInputCallback user = new PinpadInputCallback() {
            @Override
            public void onInput(int len, int key) {
                typed.append((char) key);
            }

            @Override
            public void onConfirm(byte[] data, boolean isNonPin) {
                end[0] = data;
            }

            @Override
            public void onCancel() {
                end[0] = "cancel";
            }

            @Override
            public void onError(int error) {
                end[0] = error;
            }
        };
        pinpad.startPinInput(new Bundle(), user);
        // Both are checked straight after startPinInput returns, so the typed digits and the
        // confirmation reach the callback within that call.
        assertEquals("123456", typed.toString());
        assertArrayEquals("123456".getBytes(), (byte[]) end[0]);
        // nobody types: stopping the entry cancels it
        Terminals.a8.pinpad.pin = null;
        pinpad.startPinInput(new Bundle(), user);
        pinpad.stopPinInput();
        assertEquals("cancel", end[0]);
    }

    @Test
    public void rfReaderFindsActivatesAndTalksToTheCardAndFailsWhenStoppedWithoutOne() {
        RFReaderHelper reader = new RFReaderHelper(Terminals.a8.getRFCardReader());
        Result<Integer> found = new Result<>();
        // The first argument takes a lifecycle transformer, as the last case shows; null runs the
        // search without one.
        reader.searchCard(null, found);
        await(() -> found.done);
        assertEquals(Integer.valueOf(1), found.value);
        assertTrue(reader.isExist());

        BytesValue uid = new BytesValue();
        Result<Integer> active = new Result<>();
        reader.activateCard(null, "M1", uid, active);
        await(() -> active.done);
        assertEquals(Integer.valueOf(0), active.value);
        // Activation copies the card's uid into the BytesValue and returns 0; an APDU sent to the
        // active card then gets 90 00.
        assertArrayEquals(Terminals.a8.rfReader.uid, uid.getData());
        Result<byte[]> apdu = new Result<>();
        reader.exchangeApdu(null, new byte[]{0, (byte) 0xA4, 4, 0}, apdu);
        await(() -> apdu.done);
        assertArrayEquals(new byte[]{(byte) 0x90, 0}, apdu.value);

        Terminals.a8.rfReader.cardType = null;
        Result<Integer> none = new Result<>();
        reader.searchCard(null, none);
        // the search starts on an io thread; stop it once it waits
        await(() -> {
            reader.stopSearch();
            return none.done;
        });
        assertEquals(0, none.code);
        // The helper reports code 0 and builds the text from the service's code -1 and its
        // message.
        assertEquals("寻卡异常：-1,描述：search stopped", none.error);

        // the caller's lifecycle ends while the search waits: the search stops, and its failure goes nowhere
        List<Throwable> lost = new ArrayList<>();
        // Errors RxJava cannot deliver land in this list, which must stay empty; the handler is
        // reset at the end.
        RxJavaPlugins.setErrorHandler(lost::add);
        PublishSubject<String> lifecycle = PublishSubject.create();
        Result<Integer> gone = new Result<>();
        reader.searchCard(RxLifecycle.bind(lifecycle), gone);
        await(() -> Terminals.a8.rfReader.searching != null);
        // Any emission from the bound subject ends the bound stream: the service's listener is
        // gone afterwards, no error escapes, and the callback is never called.
        lifecycle.onNext("destroyed");
        assertNull(Terminals.a8.rfReader.searching);
        assertTrue(lost.toString(), lost.isEmpty());
        assertFalse(gone.done);
        RxJavaPlugins.reset();
    }

    @Test
    public void scannerReturnsTheBarcodeOrItsTimeout() {
        ScannerHelper scanner = new ScannerHelper(Terminals.a8.getScanner());
        Result<String> scan = new Result<>();
        scanner.startScan(30, "扫码", "1.00", scan);
        // Waiting for scanning to be false as well checks that the helper stops the scanner after
        // a result.
        await(() -> scan.done && !Terminals.a8.scanner.scanning);
        assertEquals("6901234567892", scan.value);

        Terminals.a8.scanner.barcode = null;
        Result<String> timeout = new Result<>();
        scanner.startScan(30, "扫码", "1.00", timeout);
        await(() -> timeout.done);
        assertEquals(2, timeout.code);
        assertEquals("扫码超时", timeout.error);

        // the service's error text is passed on whole, commas and all, or empty
        for (String message : new String[]{"no light, retry", ""}) {
            // A scanner that fails every scan with code 7 and the given message.
            ScannerHelper failing = new ScannerHelper(new IScanner.Stub() {
                @Override
                public void startScan(Bundle params, OnScanListener listener) throws RemoteException {
                    listener.onError(7, message);
                }

                @Override
                public void stopScan() {
                }
            });
            Result<String> error = new Result<>();
            failing.startScan(30, "扫码", "1.00", error);
            await(() -> error.done);
            assertEquals(7, error.code);
            assertEquals(message, error.error);
        }
    }

    /** What a helper reported (on the main thread). */
    private static class Result<T> implements DeviceCallback<T> {
        volatile boolean done;
        T value;
        int code;
        String error;

        @Override
        public void onResult(T t) {
            value = t;
            done = true;
        }

        @Override
        public void onError(int code, String message) {
            this.code = code;
            error = message;
            done = true;
        }
    }
}
