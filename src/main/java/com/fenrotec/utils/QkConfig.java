/*
 * A plain holder of three public text fields, with no behaviour of its own.
 */
package com.fenrotec.utils;

/**
 * The three lines of the "qk_config" asset.
 */
public class QkConfig {
    public String firstLine;
    public String secondLine;
    public String thirdLine;
}
