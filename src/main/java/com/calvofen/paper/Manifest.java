/*
 * Holds the custom JPUSH_MESSAGE permission name as a compile-time string constant.
 */
package com.calvofen.paper;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.calvofen.paper.permission.JPUSH_MESSAGE";
    }

}
