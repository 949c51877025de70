/*
 * Collects a print job as an ordered list of item objects, each add method appending exactly one
 * item. PrinterHelper.startPrint later reads the public list in order, dispatches on each item's
 * class, and clears it. The gray field stays -1 unless assigned, in which case startPrint leaves
 * the printer's gray level alone.
 */
package com.talvatia.pay.a8device.printer;

import java.util.LinkedList;
import java.util.List;

public class PrinterMessage {
    /**
     * LinkedList keeps insertion order, which becomes print order; the list is public because
     * PrinterHelper reads and clears it directly.
     */
    public List<PrinterItem> list = new LinkedList<>();
    /**
     * Only values 0 to 10 are applied by startPrint.
     */
    public int gray = -1;
    public void addText(int font,int align, boolean underline, boolean autorrunc,String text){
        list.add(new Text(font, align, underline, autorrunc,text));
    }

    public void addBarCode(int align,int expectedHeight,String data){
        list.add(new BarCode(align, expectedHeight, data));
    }

    public void addQrCode(int offest,int expectedHeight,String qrcode){
        list.add(new Qrcode(offest, expectedHeight, qrcode));
    }

    /**
     * Height and width are stored, but startPrint uses only offest and image from this item.
     */
    public void addImage(int offest,int height,int width,byte[] image){
        list.add(new Image(offest, height, width,image));
    }

    /**
     * Stored as given; startPrint drops zero or negative values.
     */
    public void feedLine(int line){
        list.add(new Feedline(line));
    }

     /**
      * Marker type with no methods; startPrint recognises items by instanceof, so a new item class
      * also needs its own branch there.
      */
     public interface PrinterItem{

     }

    public static class Text implements PrinterItem{
        public int font;
        public int align;
        public boolean underline;
        public boolean autoTrunc;
        public String text;
        public Text(int font,int align, boolean underline, boolean autorrunc,String text) {
            this.font = font;
            this.align = align;
            this.underline = underline;
            this.autoTrunc = autorrunc;
            this.text = text;
        }

    }

    public static final class BarCode implements PrinterItem{
        public int align;
        public int height;
        public String barcode;

        public BarCode(int align, int height, String barcode) {
            this.align = align;
            this.height = height;
            this.barcode = barcode;
        }
    }

    /**
     * startPrint passes offest as the QR code's alignment, which PrinterHelper sends under the key
     * "offset".
     */
    public static final class Qrcode implements PrinterItem{
        public int offest;
        public int height;
        public String qrcode;

        public Qrcode(int offest, int height, String qrcode) {
            this.offest = offest;
            this.height = height;
            this.qrcode = qrcode;
        }
    }

    public static final class Image implements PrinterItem{
        public int offest;
        public int height;
        public int width;
        public byte[] image;

        public Image(int offest, int height, int width, byte[] image) {
            this.offest = offest;
            this.height = height;
            this.width = width;
            this.image = image;
        }
    }

    public static final class Feedline implements PrinterItem{
        public int line;

        public Feedline(int line) {
            this.line = line;
        }
    }
}
