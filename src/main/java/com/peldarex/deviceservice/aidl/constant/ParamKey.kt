/*
 * String keys under which values are stored and read back by name. A lookup matches on the string
 * value, not the constant name, and every value here is distinct, so no two constants share a
 * slot.
 */
package com.peldarex.deviceservice.aidl.constant

object ParamKey {
    const val DATE = "DATE"
    const val TIME = "TIME"

    /**
     * Values mix camel case and upper case, and string matching is case-sensitive, so use the
     * constant rather than retyping the literal.
     */
    const val RESP_CODE = "respCode"
    const val ERROR_MSG = "ERROR_MSG"

    const val CARD_TYPE = "cardType"
    const val CARD_NO = "cardNo"

    const val TRACK1 = "TRACK1"
    const val TRACK2 = "TRACK2"
    const val TRACK3 = "TRACK3"

    const val PAN = "PAN"
    const val SERVICE_CODE = "SERVICE_CODE"
    const val EXPIRED_DATE = "EXPIRED_DATE"
    const val CARD_SN = "CARD_SN"
    const val RESULT_TLV = "RESULT_TLV"
    const val ARQC_TLV = "ARQC_TLV"
    const val REVERSAL_TLV = "REVERSAL_TLV"
    const val EC_BALANCE = "EC_BALANCE"

    const val KEY_ID = "keyId"

    const val HEIGHT = "height"
    const val SLOT = "slot"
    const val TIMEOUT = "timeout"
    const val AMOUNT = "amount"
    const val BARCODE = "barcode"

    const val UNDERLINE = "underline"
    const val AUTO_TRUNC = "autoTrunc"
    const val FONT = "font"
    const val OFFSET = "offset"
    const val ALIGN = "align"
    const val FIELD_55 = "field55"

    const val CAMERA_ID = "cameraId"
    const val EXPECTED_HEIGHT = "expectedHeight"

    const val SUPPORT_MAG_CARD = "supportMagCard"
    const val SUPPORT_IC_CARD = "supportICCard"
    const val SUPPORT_RF_CARD = "supportRFCard"
    /**
     * From here on, several names differ from their values: FORCE_ONLINE holds isForceOnline and
     * SUPPORT_Q holds isSupportQ.
     */
    const val IS_ONLINE = "isOnline"
    const val FORCE_ONLINE = "isForceOnline"
    const val PIN_LIMIT = "pinLimit"
    const val SUPPORT_Q = "isSupportQ"
    const val NEED_CDCVM = "needCDCVM"
    const val OUTPUT_EMV_LOG = "outputEmvLog"
    const val SUPPORT_SM = "isSupportSM"
    const val SUPPORT_EC = "isSupportEC"

    const val TITLE = "title"
    const val AUTHORIZATION_FLAG = "authorizationFlag"
    const val AUTH_AMOUNT = "authAmount"
    const val DEVICE_NAME = "deviceName"
    const val INSERT_DEVICE_NAME = "insertDeviceName"
    const val AUTH_CODE = "authCode"
    /**
     * Upper case, unlike its camel-case neighbours in this group.
     */
    const val CARD_HOLDER_NAME = "CARD_HOLDER_NAME"
}
