/*
 * Stand-in for InMobi's NativeDataModel, only named in a signature.
 */
package com.inmobi.ads;

public class NativeDataModel {
}
