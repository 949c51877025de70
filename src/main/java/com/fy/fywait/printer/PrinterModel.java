/*
 * Holds one print job: its template type, its payload, a reprint flag, the error fields, and a
 * list of page numbers walked by a cursor. addPages appends numbers and advances the cursor once
 * so that currentPage shows the first new one. Each later nextPage advances the cursor again, and
 * isFinish becomes true once the cursor has passed the last page.
 */
package com.fy.fywait.printer;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

/**
 * 处理排队信息
 */

public class PrinterModel {
    //是否是补打,打印模板
    public boolean isRePrint = false;
    public int type;
    public Object obj;

    //当前打印的页码
    private int currentPage = 1;
    public boolean initPage = false;
    private int pageIndex = 0;
    private List<Integer> pages = new LinkedList<>();

    public int errorCode;
    public String errorMsg;

    private PrinterModel(){}

    static public PrinterModel create(){
        return new PrinterModel();
    }

    static public PrinterModel create(int type){
        PrinterModel model = new PrinterModel();
        model.type = type;
        return model;
    }

    public void addPages(Integer ...page){
        if(page==null || page.length==0){
            return;
        }
        pages.addAll(Arrays.asList(page));
        //当前页码初始化
        nextPage();
    }

    public int currentPage(){
        return currentPage;
    }

    /**
     * Once pageIndex runs past the list, currentPage keeps its last value, but pageIndex still
     * grows so that isFinish can turn true.
     */
    public void nextPage(){
        if(pageIndex<pages.size()){
            currentPage = pages.get(pageIndex);
        }
        pageIndex++;
    }

    public int index(){
        return pageIndex;
    }

    public boolean isFinish(){
        // With pages [1, 3, 2], this is false after the first, second and third advances (index 1
        // to 3) and true after the fourth (index 4).
        return pageIndex > size();
    }

    public int size() {
        return pages.size();
    }
}
