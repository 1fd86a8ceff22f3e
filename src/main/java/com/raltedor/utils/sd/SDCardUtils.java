/*
 * Has no members; the constructor always throws, so instances can't exist.
 */
package com.raltedor.utils.sd;

public class SDCardUtils {
    public SDCardUtils (){
        throw new UnsupportedOperationException("cannot be instantiated");
    }
}
