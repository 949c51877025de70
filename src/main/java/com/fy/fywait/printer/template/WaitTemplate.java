/*
 * Builds a queue ticket from the QueueInfoModel carried in printModel.obj. It prints the store
 * name, the table type with queue code, the party size with the number of parties ahead, the
 * creation time and a calling notice. Optional QR codes and a remark follow, and the last two
 * depend on values in shared preferences. The caller must put a QueueInfoModel in obj.
 */
package com.fy.fywait.printer.template;

import android.text.TextUtils;

import com.talvatia.pay.fzgpos.manager.SqliteManager;
import com.talvatia.pay.fzgpos.model.QueueInfoModel;
import com.fy.fywait.MyApp;
import com.fy.fywait.R;
import com.fy.fywait.SpFileConst;
import com.fy.fywait.help.LoginHelp;
import com.fy.fywait.printer.PrinterModel;
import com.fy.fywait.printer.PrinterUtils;
import com.fy.fywait.utils.SPUtils;

public class WaitTemplate extends BasePrinterTemplate {

    @Override
    public void makePrintInfo(PrinterUtils.Printer printer, PrinterModel printModel) {
        // A different object type in obj throws ClassCastException here; a null obj gives a null
        // queueInfo and fails at mchName below.
        QueueInfoModel queueInfo = (QueueInfoModel) printModel.obj;
        String people_num_text = MyApp.getInstance().getString(R.string.people_num_text);
        String front_text = MyApp.getInstance().getString(R.string.front_text);
        String wait_num_text = MyApp.getInstance().getString(R.string.wait_num_text);
        String calling_text = MyApp.getInstance().getString(R.string.calling_text);
        String scan_progress_text = MyApp.getInstance().getString(R.string.scan_progress_text);
        String pre_dish_text = MyApp.getInstance().getString(R.string.pre_dish_text);
        // The number ahead is the count of stored entries for this queue type and the current
        // shop, minus one, so the count includes this ticket: a count of 4 prints 3, and a count
        // of 0 prints -1.
        printer.line()
                .text().alignCenter().fontLarge().text("" + queueInfo.mchName)
                .text().alignCenter().fontLarge().text(queueInfo.deskType+" "+queueInfo.queueCd).feedLine(1)
                .text().alignCenter().fontNormal().text(people_num_text+"："+queueInfo.guestsNum+" ," +
                        front_text+" " + (SqliteManager.getInstance().getTypeCount(queueInfo.queueSetId, LoginHelp.getShopId()) - 1) +" " +
                        wait_num_text)
                .text().alignCenter().fontNormal().text(queueInfo.createTime + "")
                .text().alignCenter().fontNormal().text(calling_text);

        // The progress QR code and its caption are printed only when qrCode is non-empty.
        if(!TextUtils.isEmpty(queueInfo.qrCode)){
        printer.feedLine(1).qrCode().qrCode(queueInfo.qrCode).text().alignCenter().text(scan_progress_text);
        }
        // The pre-order QR code needs a non-empty URL and the PRINT_QRCODE preference, which
        // counts as true when it was never set.
        if(!TextUtils.isEmpty(queueInfo.ydCodeUrl) && SPUtils.getBoolean(MyApp.getInstance(),SpFileConst.PRINT_QRCODE,true)){
            printer.feedLine(1).qrCode().qrCode(queueInfo.ydCodeUrl).text().alignCenter().text(TextUtils.isEmpty(queueInfo.ydCodeUrl)?"":pre_dish_text);
        }
        // An unset remark defaults to empty, which skips the remark block.
        String remark = SPUtils.getString(MyApp.getInstance(), SpFileConst.PRINT_REMARK, "");
        if(!TextUtils.isEmpty(remark)){
            printer.line().text().text(remark);
        }
        // Ends with one blank feed line after the ticket.
        printer.feedLine(1);
    }
}
