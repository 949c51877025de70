/*
 * Declares the app's two custom permission name strings, ACCS and AGOO.
 */
package com.fy.fywait;

public final class Manifest {

    public static final class permission {

        public static final String ACCS = "com.fy.fywait.ACCS";

        public static final String AGOO = "com.fy.fywait.AGOO";

    }


}
