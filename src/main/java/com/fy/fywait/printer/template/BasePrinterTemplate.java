/*
 * Shared building blocks for receipt templates: subclasses implement makePrintInfo to fill a
 * PrinterUtils.Printer, and call the static helpers to add a header, a cardholder signature block
 * and a footer naming the copy. Each helper only chains more calls onto the printer, so lines come
 * out in the order the helpers are called. The page constants tell the helpers which copy
 * (merchant, cardholder or bank) is being printed.
 */
package com.fy.fywait.printer.template;

import com.fy.fywait.R;
import com.fy.fywait.printer.PrinterModel;
import com.fy.fywait.printer.PrinterUtils;

public abstract class BasePrinterTemplate {

    /**
     * Page type codes 1 to 3, passed as pageType or type to the helpers below.
     */
    public static final int PAGE_MCHTN = 1;
    public static final int PAGE_CUSTOM = 2;
    public static final int PAGE_BANK = 3;

    protected static void addCardUseSign(PrinterUtils.Printer printer,
                                         int pageType,
                                         boolean isReprint){
        // The cardholder copy gets only a separator and the reprint mark. Every other value,
        // unknown ones included, also gets the signature label, three blank feed lines and the
        // acknowledgement text.
        switch (pageType) {
            case PAGE_CUSTOM:
                printer.line()
                        .text().fontLarge().alignCenter().append(isReprint ? "重打印凭证/DUPLICATED":"").endAppend();
                break;
            default:
                // autoTrunc(false) on the long English acknowledgement stops that line from being
                // cut short.
                printer.text().fontSmall().text("持卡人签名：").feedLine(3)
                        .line()
                        .text().fontLarge().alignCenter().append(isReprint ? "重打印凭证/DUPLICATED":"").endAppend()
                        .text().fontSmall().alignLeft().text("本人确认以上交易,同意将其记入本卡帐户")
                        .text().fontSmall().alignLeft().autoTrunc(false).text("I ACKNOWLEDGE SATISFACTORY RECEIPT OF RELATIVE GOODS/SERVICE");

                break;
        }
    }

    /**
     * Prints a fixed logo image and a centred title, then a separator line.
     */
    protected static void addHeadInfo(PrinterUtils.Printer printer){
        printer.image().image(R.drawable.print_talvatia_head_logo)
                .text().alignCenter().fontNormal().text("星辰POS签购单").line();
    }

    protected static void addHeadInfo(PrinterUtils.Printer printer, String headInfo){
        // Concatenating with "" makes a null headInfo print as the text "null" instead of passing
        // null to text().
        printer.text().alignCenter().fontNormal().text( ""+headInfo).line();
    }

    public abstract void makePrintInfo(PrinterUtils.Printer printer, PrinterModel printModel);

    /**
     * Returns the fullwidth currency sign U+FFE5.
     */
    protected String getYuanSymbol(){
        return "\uffe5";
    }

    /**
     * The type is PAGE_MCHTN, PAGE_CUSTOM or PAGE_BANK. Any other value prints no footer. nextPrint
     * is not read.
     */
    protected static void addBankCardFootInfo(PrinterUtils.Printer printer, int type, int nextPrint) {
        switch (type){
            case PAGE_MCHTN:
                printer.text().fontNormal().alignCenter().text("商户存根(MERCHANT COPY)");
                break;
            case PAGE_CUSTOM:
                printer.text().fontNormal().alignCenter().text("持卡人存根(CARD HOLDER COPY)");
                break;
            case PAGE_BANK:
                printer.text().fontNormal().alignCenter().text("银行存根(BANK COPY)");
                break;
        }

    }

    /**
     * Only the merchant copy (PAGE_MCHTN) gets a footer line here. Other types print nothing.
     */
    protected static void addScanPayFootInfo(PrinterUtils.Printer printer, int type, int nextPrint) {
        if (type == PAGE_MCHTN){
            printer.text().fontNormal().alignCenter().text("商户存根(MERCHANT COPY)");
        }
    }
}
