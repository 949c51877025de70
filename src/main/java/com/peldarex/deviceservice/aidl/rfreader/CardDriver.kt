package com.peldarex.deviceservice.aidl.rfreader

/**
 * Card types are passed as plain strings, so values must match exactly, including case.
 */
object CardDriver {

    const val PRO = "PRO"

    /**
     * MIFARE Classic 1K
     */
    const val S50 = "S50"

    /**
     * MIFARE Classic 4K
     */
    const val S70 = "S70"

    /**
     * CPU card
     */
    const val CPU = "CPU"

}
