/*
 * Single-method callback that hands one result object back to the caller, as getConfig does with
 * the cached config.
 */
package com.briteto.common.interfaces;

public interface CommonCallback<T> {
    void callback(T bean);
}
