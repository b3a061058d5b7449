/*
 * Default string values for the AF and SP parameters.
 */
package com.elrilor.ad.mobile.sdk;

public final class OXMDefaults {

	public static final String AF_PARAM_DEFAULT = "3,4";
    public static final String SP_PARAM_DEFAULT = "Android";
}
