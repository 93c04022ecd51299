/*
 * Stand-in for Mintegral's download provider.
 */
package com.mintegral.msdk.mtgdownload;

public class c {
}
