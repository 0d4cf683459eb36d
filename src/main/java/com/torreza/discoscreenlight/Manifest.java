/*
 * Holds one custom permission name as a string constant.
 */
package com.torreza.discoscreenlight;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "andrapps.test2.permission.C2D_MESSAGE";
    }
}
