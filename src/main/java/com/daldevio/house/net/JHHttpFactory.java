/*
 * Hands every caller the same ImpJHHttp, created when the class loads.
 */
package com.daldevio.house.net;

public class JHHttpFactory {

    public static ImpJHHttp impJHHttp = new ImpJHHttp();

    public static JHHttp getJHHttpInstance() {
        return impJHHttp;
    }
}
