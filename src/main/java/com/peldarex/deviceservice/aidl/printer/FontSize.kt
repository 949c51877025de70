/*
 * Constants are plain Int codes, numbered 0 to 2 in declaration order.
 */
package com.peldarex.deviceservice.aidl.printer

/**
 * 打印机字体大小
 */
object FontSize {

    const val SMALL = 0

    const val NORMAL = 1

    const val LARGE = 2

}
