/*
 * Constant holding the app-specific C2D_MESSAGE permission name for push messaging.
 */
package com.vd.idiomphrases;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.vd.idiomphrases.permission.C2D_MESSAGE";
    }
}
