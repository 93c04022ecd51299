/*
 * Stand-in for Moat's analytics options.
 */
package com.moat.analytics.mobile.mat;

public class MoatOptions {
    public boolean disableAdIdCollection;
    public boolean disableLocationServices;
}
