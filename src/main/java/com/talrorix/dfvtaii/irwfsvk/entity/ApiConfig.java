/*
 * Holds a base address ending in a slash and two endpoint paths meant to be appended to it.
 */
package com.talrorix.dfvtaii.irwfsvk.entity;

public class ApiConfig {


    public static final String baseUrl = "http://advert.example/m/";

    public static final String queryConfigByKey = "api/queryConfigByKey";

    public static final String getPolicyInfo = "api/getPolicyInfo";

}
