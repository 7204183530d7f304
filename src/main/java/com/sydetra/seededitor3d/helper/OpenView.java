/*
 * Callback that takes the integer result code AdUtil reports after an ad.
 */
package com.sydetra.seededitor3d.helper;

public interface OpenView {
    void open(int resp);
}
