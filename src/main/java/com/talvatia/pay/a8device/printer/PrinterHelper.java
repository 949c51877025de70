/*
 * Sends print jobs to a remote IPrinter service. startPrint walks the items queued in a
 * PrinterMessage in list order, pushes each one to the service through the package-private add and
 * feed methods, optionally sets the gray level, clears the message and then starts printing. The
 * outcome is reported to a DeviceCallback from the service's listener stub. Each remote call
 * catches RemoteException and prints it, so a failed add is skipped silently while later items are
 * still sent.
 */
package com.talvatia.pay.a8device.printer;

import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;

import com.talvatia.pay.a8device.DeviceCallback;
import com.peldarex.deviceservice.aidl.printer.IPrinter;
import com.peldarex.deviceservice.aidl.printer.OnPrintListener;

public class PrinterHelper {
    private IPrinter iPrinter;

    public PrinterHelper(IPrinter iPrinter) {
        this.iPrinter = iPrinter;
    }

    /**
     * Returns -1 if the remote call throws, which PrinterErrorMsg maps to the service connection
     * failure message.
     */
    public int getStatus(){
        try {
            return  iPrinter.getStatus();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    public void setGray(int nLevel){
        try {
            iPrinter.setGray(nLevel);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
    /**
     * Null or empty text is skipped without a remote call; the other arguments travel in a Bundle
     * under the keys "font", "align", "underline" and "autoTrunc".
     */
    void addText(int font, int align,boolean underline, boolean autorrunc, String text){
        Bundle textAttr;
        try {
            if (TextUtils.isEmpty(text))
                return;
            textAttr = new Bundle();
            textAttr.putInt("font", font);
            textAttr.putInt("align",align);
            textAttr.putBoolean("underline", underline);
            textAttr.putBoolean("autoTrunc",autorrunc);
            iPrinter.addText(textAttr, text);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Skips null or empty data; the alignment goes under "align" and the height under "height".
     */
    void addBarCode(int align, int expectedHeight, String data){
        try {
            if (TextUtils.isEmpty(data))
                return;
            Bundle param = new Bundle();
            param.putInt("align", align);
            param.putInt("height", expectedHeight);
            iPrinter.addBarCode(param, data);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike addBarCode, the alignment is stored under the key "offset" and the height under
     * "expectedHeight".
     */
    void addQrCode(int align, int expectedHeight, String data){
        try {
            if (TextUtils.isEmpty(data))
              return;
            Bundle param = new Bundle();
            param.putInt("offset", align);
            param.putInt("expectedHeight", expectedHeight);
            iPrinter.addQrCode(param, data);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Null data returns before any remote call; only the alignment (as "offset") and the image
     * bytes reach the service.
     */
    void addImage(int align, int expectedHeight, int expectedWidth, byte[] data){
        Bundle param;
        try {
            param = new Bundle();
            if (data == null){
              return;
            }
            param.putInt("offset", align);
            iPrinter.addImage(param,data);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Zero or negative line counts are ignored.
     */
    void feedLine(int line){
        try {
            if (line <= 0)
                return;
            iPrinter.feedLine(line);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Synchronized so that two calls on the same helper cannot interleave their item pushes and
     * start calls. A null or empty message returns without touching the callback, so the caller
     * then gets neither onResult nor onError.
     */
    public synchronized void startPrint(final DeviceCallback<String> deviceCallback,PrinterMessage message){
        if (message == null || message.list == null || message.list.isEmpty()){
            return;
        }
        // Items are pushed in list order; an item matching none of the five types is skipped, and
        // images always get 0 for height and width.
        for (PrinterMessage.PrinterItem item : message.list) {
            if (item instanceof PrinterMessage.Text){
                PrinterMessage.Text textItem = (PrinterMessage.Text) item;
                addText(textItem.font, textItem.align,textItem.underline, textItem.autoTrunc, textItem.text);
            } else if (item instanceof PrinterMessage.Image){
                PrinterMessage.Image imageItem = (PrinterMessage.Image) item;
                addImage(imageItem.offest, 0, 0, imageItem.image);
            } else if (item instanceof PrinterMessage.Qrcode){
                PrinterMessage.Qrcode qrcodeItem = (PrinterMessage.Qrcode) item;
                addQrCode(qrcodeItem.offest, qrcodeItem.height, qrcodeItem.qrcode);
            } else if (item instanceof PrinterMessage.BarCode){
                PrinterMessage.BarCode barcodeItem = (PrinterMessage.BarCode) item;
                addBarCode(barcodeItem.align, barcodeItem.height, barcodeItem.barcode);
            } else if (item instanceof PrinterMessage.Feedline){
                PrinterMessage.Feedline feedlineItem = (PrinterMessage.Feedline) item;
                feedLine(feedlineItem.line);
            }
        }
        // Only levels 0 to 10 are forwarded; the default of -1 in PrinterMessage, or anything
        // outside that range, leaves the printer's current gray level unchanged.
        if (message.gray >= 0 && message.gray <= 10){
            setGray(message.gray);
        }
        // Clearing happens before printing starts, so the message is empty afterwards even if
        // startPrint fails, and the same object can be refilled for the next job.
        message.list.clear();
        try {
            iPrinter.startPrint(new OnPrintListener.Stub() {
                @Override
                public void onFinish() throws RemoteException {
                    // A null callback is allowed; the job then completes with no notification.
                    if (deviceCallback != null){
                        deviceCallback.onResult("success");
                    }
                }

                @Override
                public void onError(int i) throws RemoteException {
                    if (deviceCallback != null){
                        // The numeric code is paired with its PrinterErrorMsg text, which is ""
                        // for codes that class does not list.
                        deviceCallback.onError(i, PrinterErrorMsg.getErrorMsg(i));
                    }
                }
            });
        } catch (RemoteException e) {
            e.printStackTrace();
            // A failure to start the job is reported as code -10 with the exception's own message,
            // not the PrinterErrorMsg text.
            if (deviceCallback != null){
                deviceCallback.onError(-10,e.getMessage());
            }
        }
    }
}
