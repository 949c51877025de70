/*
 * Prints a PrinterModel on a printer reached through a bound AIDL device service. print fills the
 * model's page list, then a template turns the model into a PrinterMessage. The job starts at once
 * if the service is already bound; otherwise it waits in stoageMessage and stoageCallBack until
 * onServiceConnected starts it. Items then print one at a time on the main-thread handler, where
 * each item's finish listener posts the next index, so items print strictly in list order.
 * printCallBack, shared by the handler and printNext, receives printFinish or printFail; text and
 * non-empty QR items reach the printer, while image, barcode and feed-line items are passed over.
 */
package com.fy.fywait.printer;

import android.app.Activity;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;
import android.text.TextUtils;

import com.elvishew.xlog.XLog;
import com.talvatia.pay.a8device.printer.PrinterMessage;
import com.fy.fywait.AppConst;
import com.fy.fywait.R;
import com.fy.fywait.printer.template.BasePrinterTemplate;
import com.fy.fywait.printer.template.TestPrinterTemplate;
import com.fy.fywait.printer.template.WaitTemplate;
import com.fy.fywait.utils.Logger;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.kp.ktsdkservice.data.PrinterConstant;
import com.kp.ktsdkservice.printer.AidlPrinter;
import com.kp.ktsdkservice.printer.AidlPrinterListener;
import com.kp.ktsdkservice.printer.PrintItemObj;
import com.kp.ktsdkservice.service.AidlDeviceService;
import com.peldarex.deviceservice.aidl.printer.FontSize;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public class V510PrinterManager {

    /**
     * Created lazily by getInstance, which checks for null again inside a lock on the class so
     * that only one instance is built.
     */
    private static V510PrinterManager mInstance;
    /**
     * Set in onServiceConnected and cleared in onServiceDisconnected; while it is null, startPrint
     * binds the service instead of printing.
     */
    private AidlDeviceService printerService;
    /**
     * Printer interface obtained from the bound service; v510Start fails any job while it is null.
     */
    AidlPrinter aidlPrinter;

    private V510PrinterManager() {
    }

    public static V510PrinterManager getInstance() {
        if (mInstance == null) {
            synchronized (V510PrinterManager.class) {
                if (mInstance == null) {
                    mInstance = new V510PrinterManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * A null model is reported as noPrint when a callback exists. A model with a null callback
     * does nothing, because every later step reports through the callback.
     */
    public void print(Activity context, PrinterModel model, final OnPrinterResultCallBack callBack) {
        if (model == null) {
            if (callBack != null) {
                callBack.noPrint();
            }
            return;
        }
        if (callBack == null) return;
        // totalPage changes the model only on its first pass, guarded by model.initPage.
        totalPage(model);
        Logger.i("print", "开始打印总页数：" + model.size() + "当前页码：" + model.currentPage());
        startPrint(context, model, callBack);
    }


    /**
     * The callback hears startPrint first. The message is then built before the service is
     * checked, so it is ready whether printing starts now or after binding.
     */
    private void startPrint(Activity context, PrinterModel model, final OnPrinterResultCallBack callBack) {
        callBack.startPrint();
        BasePrinterTemplate baseTemplate = template(model.type);
        PrinterUtils.Printer printer = PrinterUtils.getPrinter();
        baseTemplate.makePrintInfo(printer, model);
        // With no service yet, the job is stored and started from onServiceConnected. Only one
        // pending job is held, so a second call before the connection arrives is refused.
        if (printerService == null) {
            if (stoageMessage != null) {
                PrinterUtils.printFail(callBack, context.getString(R.string.printing_text));
                return;
            }
            try {
                Intent intent = new Intent();
                intent.setClassName("com.kp.ktsdkservice", "com.kp.ktsdkservice.service.DeviceService");
                // The application context keeps the binding, and the cached service, past the activity.
                boolean bound = context.getApplicationContext().bindService(intent, innerPrinterCallback, Service.BIND_AUTO_CREATE);
                XLog.i("连接结果:" + bound);
                // A false result means no connection will arrive, so the job fails instead of
                // being stored.
                if (!bound) {
                    PrinterUtils.printFail(callBack, context.getString(R.string.result_conn_err));
                    return;
                }
                // Stored only after a successful bind, so onServiceConnected finds both the job
                // and the callback to start.
                stoageCallBack = callBack;
                stoageMessage = printer.message;
            } catch (Exception e) {
                e.printStackTrace();
                PrinterUtils.printFail(callBack, context.getString(R.string.result_conn_err));
            }
        } else {
            v510Start(printer.message, callBack);
        }
    }

    public OnPrinterResultCallBack stoageCallBack;
    public PrinterMessage stoageMessage;

    private ServiceConnection innerPrinterCallback = new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName name) {
            XLog.i("serviceConnection--null--");
            // Both are cleared so that the next print binds again instead of reusing the lost
            // binder.
            printerService = null;
            aidlPrinter = null;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            XLog.d("进入---绑定----");
            XLog.d("onServiceConnected: %s", name);
            printerService = AidlDeviceService.Stub.asInterface(service);
            // 通过printerService获取到具体执行对象
            try {
                // aidlPrinter stays null if getPrinter throws. The pending job is still started
                // below, and v510Start tells it as printFail.
                aidlPrinter = AidlPrinter.Stub.asInterface(printerService.getPrinter());
                XLog.d("aidlPrinter init end");
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            // A reconnect after a restart has no pending job.
            if (stoageMessage != null) v510Start(stoageMessage, stoageCallBack);
            // Cleared after starting, so a later connection cannot replay the job and startPrint
            // accepts a new pending job.
            stoageCallBack = null;
            stoageMessage = null;
        }
    };

    // 打印data
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            List<PrinterMessage.PrinterItem> printList = (List<PrinterMessage.PrinterItem>) msg.obj;
            final int index = msg.arg1;
            // Indexes come from v510Start, which posts 0, and from printNext, which only posts an
            // index below the list size.
            PrinterMessage.PrinterItem item = printList.get(index);
            try {
                if (item instanceof PrinterMessage.Text) {
                    // Each text item gets its own cycle: prnInit here, printText, then prnStart
                    // and printClose in the finish listener.
                    aidlPrinter.prnInit();
                    PrinterMessage.Text text = (PrinterMessage.Text) item;
                    //对横线内容进行打印
                    if ("----------------------------------------------".equals(text.text)) {
                        // A 46-dash rule is widened to 54 dashes; other text prints as given. The
                        // item itself is changed, so the list keeps the wider rule.
                        text.text = "------------------------------------------------------";
                    }
                    ArrayList<PrintItemObj> dataList = new ArrayList<>(); // 设置打印内容
                    PrintItemObj printItemObj = new PrintItemObj(text.text); // 打印文字
                    // 设置对齐方式
                    if (text.align == 1) {
                        printItemObj.align = PrintItemObj.ALIGN.CENTER;//居中
                    } else if (text.align == 2) {
                        printItemObj.align = PrintItemObj.ALIGN.RIGHT;//居右
                    } else {
                        printItemObj.align = PrintItemObj.ALIGN.LEFT;//居左
                    }
                    // Font codes: SMALL maps to the SDK size SMALL, LARGE to LARGE, any other value to
                    // NORMAL.
                    if (text.font == FontSize.SMALL) {
                        printItemObj.setFontSize(PrinterConstant.FontSize.SMALL);
                    } else if (text.font == FontSize.LARGE) {
                        printItemObj.setFontSize(PrinterConstant.FontSize.LARGE);
                    } else {
                        printItemObj.setFontSize(PrinterConstant.FontSize.NORMAL);
                    }
                    // Underline is set only when it is requested; otherwise the PrintItemObj
                    // default stands.
                    if (text.underline) {
                        printItemObj.setUnderline(true);
                    }
                    dataList.add(printItemObj);
                    aidlPrinter.printText(dataList, new AidlPrinterListener.Stub() {
                        @Override
                        public void onPrintFinish() throws RemoteException {
                            XLog.i("打印结束");
                            // prnStart and printClose run before printNext, so the next item
                            // starts only after this one is closed.
                            aidlPrinter.prnStart();
                            aidlPrinter.printClose();
                            printNext(printList, index);
                        }

                        @Override
                        public void onError(int i) throws RemoteException {
                            // The chain stops here: printNext is not called, so no later item
                            // prints and printFinish is never sent.
                            PrinterUtils.printFail(printCallBack, "打印失败：" + i);
                        }
                    });
                } else if (item instanceof PrinterMessage.Image) {
                    printNext(printList, index);
                } else if (item instanceof PrinterMessage.Qrcode) {
                    PrinterMessage.Qrcode qrcode = (PrinterMessage.Qrcode) item;
                    // An empty QR string is skipped like an image.
                    if (!TextUtils.isEmpty(qrcode.qrcode)) {
                        aidlPrinter.prnInit();
                        // The content is encoded as UTF-8 with a margin of 0.
                        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
                        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
                        hints.put(EncodeHintType.MARGIN, 0);
                        BitMatrix bitMatrix = new MultiFormatWriter().encode(qrcode.qrcode,
                                BarcodeFormat.QR_CODE, 700, 800, hints);

                        // The pixels are stored row by row, 700 to a row: column j of row i is at
                        // i*700+j. For example, column 5 of row 2 is at 1405. Set bits become
                        // opaque black and clear bits opaque white.
                        int[] pixels = new int[700 * 800];
                        for (int i = 0; i < 800; i++) {
                            for (int j = 0; j < 700; j++) {
                                // bitMatrix.get takes the column first, then the row.
                                if (bitMatrix.get(j, i)) {
                                    pixels[i * 700 + j] = 0xff000000;
                                } else {
                                    pixels[i * 700 + j] = 0xffffffff;
                                }
                            }
                        }
                        Bitmap bitmap = Bitmap.createBitmap(700, 800, Bitmap.Config.ARGB_8888);
                        // A stride of 700 matches the row width used to fill the array.
                        bitmap.setPixels(pixels, 0, 700, 0, 0, 700, 800);
                        aidlPrinter.printBmp(1, 400, 400, bitmap, new AidlPrinterListener.Stub() {
                            @Override
                            public void onPrintFinish() throws RemoteException {
                                aidlPrinter.prnStart();
                                aidlPrinter.printClose();
                                printNext(printList, index);
                            }

                            @Override
                            public void onError(int i) throws RemoteException {
                                PrinterUtils.printFail(printCallBack, "打印失败：" + i);
                            }
                        });
                    } else {
                        // An empty QR string goes straight to the next item.
                        printNext(printList, index);
                    }

                } else if (item instanceof PrinterMessage.BarCode) {
                    // Barcode and feed-line items are passed over without printing.
                    printNext(printList, index);
                } else if (item instanceof PrinterMessage.Feedline) {
                    printNext(printList, index);
                }
            } catch (RemoteException e) {
                e.printStackTrace();
                PrinterUtils.printFail(printCallBack, "打印失败");
            } catch (WriterException e) {
                e.printStackTrace();
                PrinterUtils.printFail(printCallBack, "打印失败");
            }
        }
    };

    /**
     * Posts the item after index, or tells the job finished after its last item.
     */
    private void printNext(List<PrinterMessage.PrinterItem> printList, int index) {
        // With 3 items, finishing index 1 posts index 2, while finishing index 2 calls
        // printFinish.
        if (index + 1 < printList.size()) {
            Message message = Message.obtain();
            message.obj = printList;
            message.arg1 = index + 1;
            handler.sendMessage(message);
        } else {
            // This is the callback set by the most recent v510Start.
            printCallBack.printFinish();
        }
    }

    /**
     * The job being printed: told printFinish after its last item, or printFail.
     */
    private OnPrinterResultCallBack printCallBack;

    /**
     * The chain always starts at index 0 of the message list. Without a printer from the service
     * the job fails at once.
     */
    private void v510Start(PrinterMessage message, OnPrinterResultCallBack callBack) {
        if (aidlPrinter == null) {
            PrinterUtils.printFail(callBack, "打印失败");
            return;
        }
        try {
            // Message.obtain takes a message from Android's pool instead of allocating a new one.
            Message message1 = Message.obtain();
            message1.obj = message.list;
            message1.arg1 = 0;
            // Set before posting, so the handler's finish and failure reports go to this job's
            // callback.
            printCallBack = callBack;
            handler.sendMessage(message1);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void totalPage(PrinterModel model) {
        // initPage makes any later call for the same model return at once.
        if (model == null || model.initPage) {
            return;
        }
        model.initPage = true;
        // A reprint gives 1, and case 1 adds one page. A first print gives 0, and case 0 adds
        // nothing. printerType is passed as 0, so cases 2 and 3 add nothing from this call.
        int totalPage = !model.isRePrint ? 0 : 1;
        addPages(model, totalPage, 0);

    }

    private void addPages(PrinterModel model, int type, int printerType) {
        // type selects a page pattern and printerType a variant of it. For example, type 3 with
        // printerType 1 adds pages 1, 3 and 2.
        switch (type) {
            case 0:
                return;
            case 1:
                model.addPages(1);
                break;
            case 2:
                if (printerType == 1 || printerType == 2) {
                    model.addPages(1, 2);
                }
                break;
            case 3:
                if (printerType == 1) {
                    model.addPages(1, 3, 2);
                } else if (printerType == 2) {
                    model.addPages(1, 1, 2);
                }
        }
    }

    /**
     * WAIT is the waiting ticket and TEST the test page. Any other type returns null, and
     * makePrintInfo would then fail.
     */
    private BasePrinterTemplate template(int type) {
        BasePrinterTemplate template = null;
        switch (type) {
            case AppConst.PrintTemplate.WAIT:
                template = new WaitTemplate();
                break;
            case AppConst.PrintTemplate.TEST:
                template = new TestPrinterTemplate();
                break;
        }
        return template;
    }

}
