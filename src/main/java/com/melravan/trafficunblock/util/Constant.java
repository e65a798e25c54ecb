/*
 * An empty interface; it declares no constants and no methods.
 */
package com.melravan.trafficunblock.util;

public interface Constant {
}
