/*
 * Holds a default limit of Integer.MAX_VALUE in a static field that is not final, so any code can
 * reassign it.
 */
package com.dordedor.biscuit.limits;

public abstract class Limits {

    public static int DEFAULT_LIMIT = Integer.MAX_VALUE;

}
