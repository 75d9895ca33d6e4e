/*
 * App key and fallback user id for IronSource initialisation.
 */
package com.zenbevio.sdk_module_ironsrc;

public class AdmobParameter
{
    public static String APP_KEY = "0";

    public static String FALLBACK_USER_ID = "userId";
    public static void SetDebug()
    {
    }
}
