/*
 * Stand-in for Mintegral's native ad frame.
 */
package com.mintegral.msdk.out;

public class Frame {
}
