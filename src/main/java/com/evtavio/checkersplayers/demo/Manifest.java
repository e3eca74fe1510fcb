/*
 * Holds the custom Android permission string for C2D messaging as a constant in a nested class.
 */
package com.evtavio.checkersplayers.demo;

public final class Manifest {
    public static final class permission {
        /**
         * Permission to use C2D messaging.
         */
        public static final String C2D_MESSAGE = "com.evtavio.checkersplayers.demo.permission.C2D_MESSAGE";
    }
}
