/*
 * App-wide compile-time constants: debug and logging switches, the production and development
 * server base addresses (two each), ticket print template codes and the address that is encoded
 * into the printed QR code.
 */
package com.fy.fywait;

/**
 * 全局常量配置
 */
public interface AppConst {

    /**
     * app 调试模式开关
     */
    boolean APP_DEBUG = false;

    /**
     * 生产环境地址
     */
    String PRO_URL = "https://queue.service.example";

    /**
     * 生产环境地址
     */
    String PRO_NET_URL = "https://cqueue.service.example";

    /**
     * 开发环境地址
     */
    String DEV_URL = "https://queuetest.service.example";

    /**
     * 开发环境地址
     */
    String DEV_NET_URL = "https://queue-cloud-test.service.example";

    /**
     * Integer codes that select which ticket layout is printed. The codes must stay distinct so
     * the two layouts can be told apart.
     */
    interface PrintTemplate {
        /**
         * 排队小票
         */
        int WAIT = 1;

        /**
         * 测试小票
         */
        int TEST = 2;
    }


    boolean IS_NEED = true;


    /**
     * 是否需要打印logger消息
     */
    boolean IS_NEED_LOG = false;

    /**
     * 打印的二维码地址
     */
    String printUrl = "http://weixin.qq.com/q/02ooHF1EhDfCl1-bqfNtcv";
}
