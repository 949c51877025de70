/*
 * Wraps a remote IPinpad service so callers can load and query keys, compute MACs, DES and
 * track-data encryption, and run PIN entry. Every method catches RemoteException, prints its stack
 * trace and then returns null, or just returns for void methods, instead of throwing. Results are
 * boxed (Boolean, Character) or arrays, so null always means the remote call failed and callers
 * must check for it before unboxing. PIN entry events arrive through a listener stub and are
 * relayed one for one to a PinpadInputCallback, and stopPinInput forwards the stop request to the
 * same service.
 */
package com.talvatia.pay.a8device.pinpad;

import android.os.Bundle;
import android.os.RemoteException;

import com.peldarex.deviceservice.aidl.pinpad.DesMode;
import com.peldarex.deviceservice.aidl.pinpad.IPinpad;
import com.peldarex.deviceservice.aidl.pinpad.MacMode;
import com.peldarex.deviceservice.aidl.pinpad.OnInputPinListener;

public class PinpadHelper {
    /**
     * Remote service handle set once by the constructor and used by every method; it is never
     * null-checked, so a null handle gives a NullPointerException on first use.
     */
    IPinpad iPinpad;

    public PinpadHelper(IPinpad iPinpad) {
        this.iPinpad = iPinpad;
    }

    /**
     * Returns null rather than false when the remote call fails, so a failed lookup is
     * distinguishable from a missing key; assigning the result straight to a boolean throws
     * NullPointerException in that case.
     */
    public Boolean isKeyExist(int nKeyBlkType, int nKeyNo) {
        try {
            return iPinpad.isKeyExist(nKeyBlkType, nKeyNo);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    public Boolean loadTEK(int nKeyAlgorithm, char cKeyMode, byte[] keyBuf, byte[] keyCheckBuf) {
        try {
            return iPinpad.loadTEK(nKeyAlgorithm, cKeyMode, keyBuf, keyCheckBuf);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    public Boolean loadEncryptMainKey(int nKeyAlgorithm, int nKeyNo, char cKeyMode, byte[] keyBuf, byte[] keyCheckBuf) {
        try {
            return iPinpad.loadEncryptMainKey(nKeyAlgorithm, nKeyNo, cKeyMode, keyBuf, keyCheckBuf);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    public Boolean loadMainKey(int nKeyAlgorithm, char cKeyMode, byte[] keyBuf, byte[] keyCheckBuf) {
        try {
            return iPinpad.loadMainKey(nKeyAlgorithm, cKeyMode, keyBuf, keyCheckBuf);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    public Boolean loadWorkKey(int nMainKeyType, int nWorkKeyType, final int nKeyNo, char cKeyMode, final byte[] pKeyBuf, final byte[] pKeyCheck) {
        try {
            return iPinpad.loadWorkKey(nMainKeyType, nWorkKeyType, nKeyNo, cKeyMode, pKeyBuf, pKeyCheck);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The int calType is wrapped in a new MacMode before the call, and the array returned is
     * whatever the service returns, with pOut handed over as given.
     */
    public byte[] calcMAC(int calType, final int nKeyNo, byte[] rawDataBlk, byte[] pOut) {
        MacMode macMode = new MacMode();
        macMode.setMacMode(calType);
        try {
            return iPinpad.calcMAC(macMode, nKeyNo, rawDataBlk, pOut);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }


    public byte[] encryptTrackData(int nKeyNo, int nMode, final byte[] rawDataBlk) {
        try {
            return iPinpad.encryptTrackData(nKeyNo, nMode, rawDataBlk);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    public byte[] calculateDes(DesMode desMode, int nKeyNo, byte[] rawDataBlk) {
        try {
            return iPinpad.calculateDes(desMode, nKeyNo, rawDataBlk);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * The anonymous stub adapts each listener event to the callback on whatever thread the binder
     * delivers it. A null callback is not rejected here and only fails with NullPointerException
     * when the first event arrives.
     */
    public void startPinInput(Bundle pinInputParams, final PinpadInputCallback callback) {
        try {
            iPinpad.startPinInput(pinInputParams, new OnInputPinListener.Stub() {
                @Override
                public void onInput(int len, int key) throws RemoteException {
                    callback.onInput(len, key);
                }

                @Override
                public void onConfirm(byte[] outPut, boolean isNonPin) throws RemoteException {
                    callback.onConfirm(outPut, isNonPin);
                }

                @Override
                public void onCancel() throws RemoteException {
                    callback.onCancel();
                }

                @Override
                public void onError(int error) throws RemoteException {
                    callback.onError(error);
                }
            });
        } catch (RemoteException e) {
            // If starting input fails, none of the callback methods is invoked, so the caller
            // receives no onError or onCancel for this attempt.
            e.printStackTrace();
        }
    }


    public void stopPinInput() {
        try {
            iPinpad.stopPinInput();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Boxed so that null can signal a failed remote call, distinct from any real algorithm
     * character.
     */
    public Character getKeyAlgorithm(int nKeyBlkType, int nKeyNo) {
        try {
            return iPinpad.getKeyAlgorithm(nKeyBlkType, nKeyNo);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Also yields null when the remote call itself fails, so null does not mean "no error".
     */
    public String getLastError() {
        try {
            return iPinpad.getLastError();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

}
