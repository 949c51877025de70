/*
 * Fixed identifiers for the device service, grouped in nested objects: string names that select IC
 * and RF readers, PIN pads and serial ports, and integer codes for cameras, PSAM slots and LEDs.
 */
package com.peldarex.deviceservice.aidl.constant

object Constant {
    object ICReader {
        const val DEFAULT = "USERCARD"
        const val MASTER = "MASTERCARD"
    }

    object RFReader {
        /**
         * This is the same string as ICReader.DEFAULT, so the value alone does not tell the two
         * apart.
         */
        const val INNER = "USERCARD"
        const val EXTERNAL = "EXTRFCARD"
    }

    object Pinpad {
        const val INNER = "IPP"
        const val EXTERNAL = "COM_EPP"
    }

    object SerialPort {
        const val COM1 = "COM1"
        const val COM2 = "COM2"
        const val COM3 = "COM3"
        const val COM4 = "COM4"
        const val USBD = "USBD"
        const val USBH = "USBH"
    }

    object CameraID {
        const val FRONT = 1
        const val BACK = 2
    }

    object PsamSlot {
        const val SLOT1 = 1
        const val SLOT2 = 2
        const val SLOT3 = 3
        const val SLOT4 = 4
    }

    object LED {
        const val BLUE = 1
        const val YELLOW = 2
        const val GREEN = 3
        const val RED = 4
    }
}
