/*
 * Builds print jobs for the device printer as an ordered list of items in a PrinterMessage, and
 * gives static helpers for printer status and failure reports. A Printer owns one message. Its
 * direct methods append one item and return the Printer. text(), barCode(), qrCode() and image()
 * instead return helper builders that collect settings, add one item through the Printer's
 * matching method, and hand the Printer back so the chain can go on. Items keep the order they
 * were added in. start sends the whole message through the device printer helper, while the print
 * managers read printer.message and send it to their own service.
 */
package com.fy.fywait.printer;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.talvatia.pay.a8device.DeviceCallback;
import com.talvatia.pay.a8device.DeviceManager;
import com.talvatia.pay.a8device.printer.PrinterErrorMsg;
import com.talvatia.pay.a8device.printer.PrinterHelper;
import com.talvatia.pay.a8device.printer.PrinterMessage;
import com.fy.fywait.utils.BitmapUtils;
import com.peldarex.deviceservice.aidl.printer.FontSize;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class PrinterUtils {
    /**
     * 获取实现类
     * */
    public static Printer getPrinter(){

        // Each call returns a new Printer with its own empty message, so two jobs never share
        // items.
        return new Printer();
    }
    /**
     * 检测打印机状态
     * */
    public static int getStatus(){
        // Reads the current status code from the device's printer helper; getStatusMsg below turns
        // such a code into text through PrinterErrorMsg.
        return DeviceManager.getInstance().getPrinterHelper().getStatus();
    }
    /**
     * 获取打印机状态
     * */
    public static String getStatusMsg(int error){
        return PrinterErrorMsg.getErrorMsg(error);
    }
    /**
     * 打印失败：同PrinterManager，错误码-10，对话框只有取消
     */
    public static void printFail(OnPrinterResultCallBack callBack, String msg){
        // Reports to the caller at once through printFail, using a fresh model that carries msg as
        // its errorMsg.
        PrinterModel model = PrinterModel.create();
        model.errorCode = -10;
        model.errorMsg = msg;
        callBack.printFail(model);
    }

    public static class Printer{
        /**
         * Taken from the DeviceManager singleton when the Printer is built, and used only by
         * start.
         */
        private PrinterHelper printerHelper = DeviceManager.getInstance().getPrinterHelper();
        /**
         * Collects the items in call order. It is public so the print managers can read and send
         * it without calling start.
         */
        public PrinterMessage message;
        public static int ERROR_NONE = 0;

        public Printer(){
            message = new PrinterMessage();
        }
        /**
         * 设置灰阶
         */
        public Printer gray(int gray){
            // Stored on the message as a setting for the whole job, not as an item, so a second
            // call keeps only the last value.
            message.gray = gray;
            return this;
        }
        /**
         * 创建文本
         */
        public TextPrinter text(){
            // A fresh TextPrinter for each call, so the font, alignment and empty-text flag of one
            // line never carry into the next.
            return new TextPrinter(this);
        }
        /**
         * 创建文本
         */
        public Printer text(int font, int align, boolean underLine, boolean autoTrunc, String text){
            // Adds one text item directly, without the TextPrinter defaults and without its
            // empty-text check.
            message.addText(font, align, underLine, autoTrunc, text);
            return this;
        }
        /**
         * 创建一维码
         * */
        public BarCodePrinter barCode(){
            return new BarCodePrinter(this);
        }
        /**
         * 创建一维码
         * */
        public Printer barCode(int align, int height, String barcode){
            message.addBarCode(align, height, barcode);
            return this;
        }
        /**
         * 创建二维码
         * */
        public QrCodePrinter qrCode(){
            return new QrCodePrinter(this);
        }
        /**
         * 创建二维码
         * */
        public Printer qrCode(int offest, int height, String barcode){
            message.addQrCode(offest, height,barcode);
            return this;
        }
        /**
         * 创建图片
         * */
        public ImagePrinter image(){
            return new ImagePrinter(this);
        }
        /**
         * 创建图片
         * */
        public Printer image(int offest, int mWidth, int mHeight, byte[] mImageData){
            message.addImage(offest, mWidth, mHeight, mImageData);
            return this;
        }
        /**
         * 添加分割线
         */
        public Printer line() {
            // Prints a run of dashes as a normal, left-aligned line with truncation on. The print
            // managers match this exact string and replace it with a run sized for their paper, so
            // changing it here stops that swap.
            return text().autoTrunc(true).text("----------------------------------------------");
        }

        /**
         * 走纸
         * */
        public Printer feedLine(int bill){
            // Adds a feed item to the message, in sequence with the other items.
            message.feedLine(bill);
            return this;
        }
        /**
         * 执行打印
         * */
        public void start(DeviceCallback callback){
            // Hands the collected message and the callback to the printer helper; nothing reaches
            // the device before this call.
            printerHelper.startPrint(callback, message);
        }

        /**
         * Builds one text line: settings and appended pieces gather in the fields, and text or
         * endAppend then adds the single resulting item to the parent Printer.
         */
        public static class TextPrinter{
            private Printer printer;
            private int font;
            private int align;
            private boolean underline;
            private boolean autoTrunc;
            /**
             * True by default, so any empty piece passed to append drops the whole line unless
             * checkNull(false) is called.
             */
            private boolean checkNull = true;
            /**
             * Set by append on a null or empty piece and never cleared, so once it is set with
             * checkNull on, both text and endAppend add nothing.
             */
            private boolean hasNull = false;
            private StringBuilder sb;
            public TextPrinter(Printer printer){
                this.printer = printer;
                // Sets font to NORMAL and align to 0 through the setters, so the constructor
                // defaults match fontNormal() and alignLeft().
                fontNormal();
                alignLeft();
                underline = false;
                autoTrunc = false;
                sb = new StringBuilder();
            }

            /**
             * 设置字体
             */
            public TextPrinter fontSmall(){
                this.font = FontSize.SMALL;
                return this;
            }
            /**
             * 设置字体
             */
            public TextPrinter fontNormal(){
                this.font = FontSize.NORMAL;
                return this;
            }
            /**
             * 设置字体
             */
            public TextPrinter fontLarge(){
                this.font = FontSize.LARGE;
                return this;
            }
            /**
             * 设置对齐方式
             */
            public TextPrinter alignCenter(){
                // Alignment codes used here are 0 for left, 1 for center and 2 for right, passed
                // to the item unchanged.
                this.align = 1;
                return this;
            }
            /**
             * 设置对齐方式
             */
            public TextPrinter alignLeft(){
                this.align = 0;
                return this;
            }
            /**
             * 设置对齐方式
             */
            public TextPrinter alignRight(){
                this.align = 2;
                return this;
            }
            /**
             * 设置下划线
             */
            public TextPrinter underLine(boolean underline){
                this.underline = underline;
                return this;
            }
            /**
             * 设置自动截断
             */
            public TextPrinter autoTrunc(boolean autoTrunc){
                this.autoTrunc = autoTrunc;
                return this;
            }
            /**
             * 检查加入的文本是否为空，若为空则不打印传入的文本
             */
            public TextPrinter checkNull(boolean checkNull){
                this.checkNull = checkNull;
                return this;
            }
            /**
             * 加入文本
             */
            public TextPrinter append(String text){
                // Example: append("No. ").append(null).endAppend() sets hasNull, so with checkNull
                // on nothing is printed, while with checkNull(false) the line prints as "No. ".
                if(TextUtils.isEmpty(text)){
                    hasNull = true;
                    return  this;
                }
                sb.append(text);
                return this;
            }
            /**
             * 加入文本
             */
            public Printer endAppend(){
                // Joins all appended pieces into one line and adds it through text, so the empty
                // check applies to it too.
                return text(sb.toString());
            }
            /**
             * 添加文本
             */
            public Printer text(String text){
                // Returning the parent without adding an item lets the caller's chain go on as if
                // the line had been added.
                if(checkNull && hasNull){
                    return printer;
                }
                return printer.text(font, align, underline ,autoTrunc ,text);
            }

        }
        public static class QrCodePrinter{
            private Printer printer;
            private int height;
            private int offest = 70;
            public QrCodePrinter(Printer printer) {
                this.printer = printer;
                // Offset 70 and height 250 are the defaults used when offest or height is not
                // called before qrCode.
                this.height = 250;
            }
            public QrCodePrinter height(int height){
                this.height = height;
                return this;
            }
            /**
             * 距离左端距离
             */
            public QrCodePrinter offest(int offest){
                this.offest = offest;
                return this;
            }

            public Printer qrCode(String barCode){
                // Adds the QR item with the collected offset and height, and returns the parent
                // Printer.
                return printer.qrCode(offest, height, barCode);
            }
        }
        public static class BarCodePrinter{
            private Printer printer;
            private int align;
            private int height;

            public BarCodePrinter(Printer printer) {
                this.printer = printer;
                // Barcodes are centered unless another align method is called, and height stays 0
                // until height is set.
                alignCenter();
            }
            public BarCodePrinter alignCenter(){
                this.align = 1;
                return this;
            }
            public BarCodePrinter alignLeft(){
                this.align = 0;
                return this;
            }
            public BarCodePrinter alignRight(){
                this.align = 2;
                return this;
            }
            public BarCodePrinter height(int height){
                this.height = height;
                return this;
            }
            public Printer barCode(String barCode){
                return printer.barCode(align, height, barCode);
            }
        }
        /**
         * Turns raw bytes, a file path or a resource id into one image item on the parent Printer.
         */
        public static class ImagePrinter{
            private Printer printer;
            private int height;
            private int width;
            private int offest;

            public ImagePrinter(Printer printer) {
                this.printer = printer;
            }

            public ImagePrinter offest(int offest){
                this.offest = offest;
                return this;
            }
            /**
             * 添加图片
             */
            public Printer image(byte[] data){
                return printer.image(offest, width, height, data);
            }
            /**
             * 添加图片
             */
            public Printer image(String path){
                // Decodes the file into a Bitmap, encodes it as PNG bytes, then recycles the
                // Bitmap, since only the bytes are kept in the message. PNG is lossless, so the
                // quality argument of 100 does not change the output.
                Bitmap bitmap = BitmapUtils.getFileImage(path);
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
                byte[] imagedata = baos.toByteArray();
                try {
                    baos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // 释放掉不使用的bitmap
                if (!bitmap.isRecycled()) {
                    bitmap.recycle();
                }
                return printer.image(offest, width, height, imagedata);
            }
            public Printer image(int resourceId){
                // Same steps as image(String), with the Bitmap loaded from a resource id instead
                // of a file.
                Bitmap bitmap = BitmapUtils.getImage(resourceId);
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
                byte[] imagedata = baos.toByteArray();
                try {
                    baos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // 释放掉不使用的bitmap
                if (!bitmap.isRecycled()) {
                    bitmap.recycle();
                }
                return printer.image(offest, width, height, imagedata);
            }
        }
    }
}
