/*
 * Groups printer settings as integer constants: font pixel sizes, SDK font size codes, barcode
 * format codes numbered 0 to 16, paper width and printer state codes. Nothing here computes;
 * callers compare against these values or pass them on.
 */
package com.kp.ktsdkservice.data;

public class PrinterConstant 
{
	public static final int MAX_TASK_SIZE = 10;
	
	public static final int SLEEP_TIME = 100;
	/**
	 * 定义4中不同样式的字体大小
	 * 分别为大号，中号，小号 大字体
	 */
	public static final int FONT_SIZE_LARGE = 32;
	public static final int FONT_SIZE_MIDDLE = 24;
	public static final int FONT_SIZE_SMALL = 16;
	public static final int FONT_SIZE_SUPER_LARGE = 48;
	
	/**
	 * SDK中自带打印字体大小
	 */
	public static class FontSize{
		/**
		 * These fields are static but not final, so they can be reassigned at run time and cannot
		 * be used as switch case labels. Their values match the LKL_FONT_SIZE constants below.
		 */
		public static int SMALL = 4;
		public static int NORMAL = 8;
		public static int LARGE = 16;
		public static int XLARGE = 24;
	}
	public static final int LKL_FONT_SIZE_SMALL = 4;
	public static final int LKL_FONT_SIZE_MIDDLE = 8;
	public static final int LKL_FONT_SIZE_LARGE = 16;
	public static final int LKL_FONT_SIZE_SUPER_LARGE = 24;
	
    /**
     * 0X4B is 75 in decimal.
     */
    public static final int MIDDLE_COLOR = 0X4B;
    public static final int PICTRUE_ALIGN = 5;
    
    public static class BarCodeType
    {
    	public static final int AZTEC = 0;
        public static final int CODABAR = 1;
        public static final int CODE_39 = 2;
        public static final int CODE_93 = 3;
        public static final int CODE_128 = 4;
        public static final int DATA_MATRIX = 5;
        public static final int EAN_8 = 6;
        public static final int EAN_13 = 7;
        public static final int ITF = 8;
        public static final int MAXICODE = 9;
        public static final int PDF_417 = 10;
        public static final int QR_CODE = 11;
        public static final int RSS_14 = 12;
        public static final int RSS_EXPANDED = 13;
        public static final int UPC_A = 14;
        public static final int UPC_E = 15;
        public static final int UPC_EAN_EXTENSION = 16;
    }
    
    /**
     * 384 times 10 is 3840, ten times PAPER_WIDTH.
     */
    public static final int PER_PRINT_LEN = 384 * 10;
    
    public static final int PAPER_WIDTH=384;
    
    /**
     * 打印机的状态码
     */
    public static class PrinterState
    {
        /**
         * Like FontSize, these are not final, so they are not compile-time constants and any code
         * can change them.
         */
        public static int PRINTER_STATE_NORMAL = 0;
        public static int PRINTER_STATE_NOPAPER = 1;
        public static int PRINTER_STATE_HIGHTEMP = 2;
        public static int PRINTER_STATE_UNKNOWN = 3;
        public static int PRINTER_STATE_NOT_OPEN = 4;
        public static int PRINTER_STATE_DEV_ERROR = 5;
    }
}
