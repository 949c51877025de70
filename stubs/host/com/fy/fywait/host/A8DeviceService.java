package com.fy.fywait.host;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.RemoteException;

import com.peldarex.deviceservice.aidl.IDeviceService;
import com.peldarex.deviceservice.aidl.data.BytesValue;
import com.peldarex.deviceservice.aidl.pinpad.DesMode;
import com.peldarex.deviceservice.aidl.pinpad.IPinpad;
import com.peldarex.deviceservice.aidl.pinpad.MacMode;
import com.peldarex.deviceservice.aidl.pinpad.OnInputPinListener;
import com.peldarex.deviceservice.aidl.printer.IPrinter;
import com.peldarex.deviceservice.aidl.printer.OnPrintListener;
import com.peldarex.deviceservice.aidl.rfreader.IRFCardReader;
import com.peldarex.deviceservice.aidl.rfreader.OnPassListener;
import com.peldarex.deviceservice.aidl.scanner.IScanner;
import com.peldarex.deviceservice.aidl.scanner.OnScanListener;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the A8 terminal's device service (package com.peldarex.deviceservice): a printer
 * that prints to Terminals, a pinpad with a key store, a reader with one simulated card, a scanner.
 */
public class A8DeviceService extends IDeviceService.Stub {
    public final Printer printer = new Printer();
    public final Pinpad pinpad = new Pinpad();
    public final RFReader rfReader = new RFReader();
    public final Scanner scanner = new Scanner();
    public volatile boolean locked;

    @Override
    public IPrinter getPrinter() {
        return printer;
    }

    @Override
    public IPinpad getPinpad() {
        return pinpad;
    }

    @Override
    public IRFCardReader getRFCardReader() {
        return rfReader;
    }

    @Override
    public IScanner getScanner() {
        return scanner;
    }

    @Override
    public void lockDevice() {
        locked = true;
    }

    @Override
    public void unLockDevice() {
        locked = false;
    }

    /** Items wait in a buffer until startPrint; a fault (Terminals.printerFault) fails the job. */
    public static class Printer extends IPrinter.Stub {
        private final List<String> buffer = new ArrayList<>();
        public int gray = -1;

        @Override
        public int getStatus() {
            return Terminals.printerFault;
        }

        @Override
        public void setGray(int level) {
            gray = level;
        }

        @Override
        public void addText(Bundle format, String text) {
            buffer.add(text);
        }

        @Override
        public void addBarCode(Bundle format, String barcode) {
            buffer.add("[barcode] " + barcode);
        }

        @Override
        public void addQrCode(Bundle format, String qrCode) {
            buffer.add("[QR] " + qrCode);
        }

        @Override
        public void addImage(Bundle format, byte[] imageData) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(imageData, 0, imageData.length, options);
            buffer.add("[image " + options.outWidth + "×" + options.outHeight + "]");
        }

        @Override
        public void feedLine(int lines) {
            for (int i = 0; i < lines; i++) {
                buffer.add("");
            }
        }

        @Override
        public void startPrint(OnPrintListener listener) throws RemoteException {
            List<String> job = new ArrayList<>(buffer);
            buffer.clear();
            int fault = Terminals.printerFault;
            if (fault != 0) {
                listener.onError(fault);
                return;
            }
            for (String line : job) {
                Terminals.print(line);
            }
            listener.onFinish();
        }
    }

    /**
     * Keys are kept by block type and number (loadTEK: type 0, main keys: type 1, work keys: their
     * type); the "cryptography" is a XOR with the key, enough for the helper to run.
     */
    public static class Pinpad extends IPinpad.Stub {
        public static final int TEK = 0;
        public static final int MAIN_KEY = 1;
        private final Map<String, byte[]> keys = new HashMap<>();
        private final Map<String, Character> algorithms = new HashMap<>();
        private String lastError = "";
        private OnInputPinListener waiting;
        /** PIN the user keys in on startPinInput; null: no key is pressed until stopPinInput. */
        public String pin = "123456";

        private boolean load(int type, int keyNo, int algorithm, byte[] key) {
            if (key == null || key.length == 0) {
                lastError = "empty key";
                return false;
            }
            keys.put(type + ":" + keyNo, key.clone());
            algorithms.put(type + ":" + keyNo, (char) algorithm);
            lastError = "";
            return true;
        }

        private byte[] xor(int keyNo, byte[] data) {
            byte[] key = null;
            for (Map.Entry<String, byte[]> e : keys.entrySet()) {
                if (e.getKey().endsWith(":" + keyNo)) {
                    key = e.getValue();
                }
            }
            if (key == null) {
                lastError = "key " + keyNo + " not loaded";
                return null;
            }
            byte[] out = data.clone();
            for (int i = 0; i < out.length; i++) {
                out[i] ^= key[i % key.length];
            }
            return out;
        }

        @Override
        public boolean isKeyExist(int keyBlkType, int keyNo) {
            return keys.containsKey(keyBlkType + ":" + keyNo);
        }

        @Override
        public boolean loadTEK(int keyAlgorithm, char keyMode, byte[] key, byte[] keyCheck) {
            return load(TEK, 0, keyAlgorithm, key);
        }

        @Override
        public boolean loadEncryptMainKey(int keyAlgorithm, int keyNo, char keyMode, byte[] key, byte[] keyCheck) {
            return load(MAIN_KEY, keyNo, keyAlgorithm, key);
        }

        @Override
        public boolean loadMainKey(int keyAlgorithm, char keyMode, byte[] key, byte[] keyCheck) {
            return load(MAIN_KEY, 0, keyAlgorithm, key);
        }

        @Override
        public boolean loadWorkKey(int mainKeyType, int workKeyType, int keyNo, char keyMode, byte[] key, byte[] keyCheck) {
            // keyMode and keyCheck are ignored: the work key is stored as given, with mainKeyType
            // kept as its algorithm, and no check value is compared. A terminal pinpad instead
            // loads a work key encrypted under the main key and rejects it when the check value
            // does not match.
            return load(workKeyType, keyNo, mainKeyType, key);
        }

        /** XOR of the 8-byte blocks of the data, then XOR with the key. */
        @Override
        public byte[] calcMAC(MacMode macMode, int keyNo, byte[] data, byte[] pOut) {
            byte[] mac = new byte[8];
            for (int i = 0; i < data.length; i++) {
                mac[i % 8] ^= data[i];
            }
            return xor(keyNo, mac);
        }

        @Override
        public byte[] encryptTrackData(int keyNo, int mode, byte[] data) {
            return xor(keyNo, data);
        }

        @Override
        public byte[] calculateDes(DesMode desMode, int keyNo, byte[] data) {
            return xor(keyNo, data);
        }

        /**
         * The digits come from the pin field and are all delivered before this method returns,
         * whereas a terminal pinpad waits for the user to press keys.
         */
        @Override
        public void startPinInput(Bundle params, OnInputPinListener listener) throws RemoteException {
            if (pin == null) {
                waiting = listener;
                return;
            }
            for (int i = 0; i < pin.length(); i++) {
                listener.onInput(i + 1, pin.charAt(i));
            }
            listener.onConfirm(pin.getBytes(), pin.isEmpty());
        }

        @Override
        public void stopPinInput() throws RemoteException {
            if (waiting != null) {
                waiting.onCancel();
                waiting = null;
            }
        }

        @Override
        public char getKeyAlgorithm(int keyBlkType, int keyNo) {
            Character algorithm = algorithms.get(keyBlkType + ":" + keyNo);
            return algorithm == null ? 0 : algorithm;
        }

        @Override
        public String getLastError() {
            return lastError;
        }
    }

    /** One card in the field (none while cardType is null); value blocks hold an int in bytes 0-3. */
    public static class RFReader extends IRFCardReader.Stub {
        public Integer cardType = 1;
        public byte[] uid = {0x11, 0x22, 0x33, 0x44};
        private final Map<Integer, byte[]> blocks = new HashMap<>();
        public volatile OnPassListener searching;
        private boolean active;

        @Override
        public void searchCard(OnPassListener listener) throws RemoteException {
            if (cardType != null) {
                listener.onCardPass(cardType);
            } else {
                searching = listener;
            }
        }

        @Override
        public void stopSearch() throws RemoteException {
            if (searching != null) {
                searching.onFail(-1, "search stopped");
                searching = null;
            }
        }

        @Override
        public boolean isExist() {
            return cardType != null;
        }

        @Override
        public int activate(String cardType, BytesValue bv) {
            if (this.cardType == null) {
                return -1;
            }
            active = true;
            bv.setData(uid.clone());
            return 0;
        }

        @Override
        public void halt() {
            active = false;
        }

        @Override
        public byte[] exchangeApdu(byte[] apdu) {
            return active ? new byte[]{(byte) 0x90, 0x00} : null;
        }

        @Override
        public int authBlock(int blockNo, int keyType, byte[] key) {
            return active ? 0 : -1;
        }

        private byte[] block(int blockNo) {
            byte[] block = blocks.get(blockNo);
            if (block == null) {
                block = new byte[16];
                blocks.put(blockNo, block);
            }
            return block;
        }

        @Override
        public int readBlock(int blockNo, BytesValue data) {
            if (!active) {
                return -1;
            }
            data.setData(block(blockNo).clone());
            return 0;
        }

        @Override
        public int writeBlock(int blockNo, byte[] data) {
            if (!active) {
                return -1;
            }
            System.arraycopy(data, 0, block(blockNo), 0, Math.min(16, data.length));
            return 0;
        }

        @Override
        public int increaseValue(int blockNo, int value) {
            if (!active) {
                return -1;
            }
            ByteBuffer b = ByteBuffer.wrap(block(blockNo)).order(ByteOrder.LITTLE_ENDIAN);
            b.putInt(0, b.getInt(0) + value);
            return 0;
        }

        @Override
        public int decreaseValue(int blockNo, int value) {
            return increaseValue(blockNo, -value);
        }
    }

    /** Answers each scan with barcode, or times out when it is null. */
    public static class Scanner extends IScanner.Stub {
        public String barcode = "6901234567892";
        public boolean scanning;

        @Override
        public void startScan(Bundle params, OnScanListener listener) throws RemoteException {
            scanning = true;
            if (barcode == null) {
                listener.onTimeout();
                return;
            }
            Bundle result = new Bundle();
            result.putString("barcode", barcode);
            listener.onSuccess(result);
        }

        @Override
        public void stopScan() {
            scanning = false;
        }
    }
}
