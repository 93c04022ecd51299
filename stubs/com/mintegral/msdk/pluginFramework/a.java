/*
 * Stand-in for Mintegral's plugin: built with a provider, which becomes the provider in place
 * (a.a) that plugin services call.
 */
package com.mintegral.msdk.pluginFramework;

public class a extends ProviderHolder {

    /** The provider in place. */
    public static a a;

    public a(a provider) {
        com.mintegral.msdk.pluginFramework.a.a = provider;
    }
}
