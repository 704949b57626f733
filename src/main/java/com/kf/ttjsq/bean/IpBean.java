package com.kf.ttjsq.bean;

/**
 * Reply of the route config operation (AppConstants.routeConfigUrl); its other keys are read with fastjson.
 */
public class IpBean {
    private String error;
    private String routerState;

    public String getError() {
        return error;
    }

    public String getRouterState() {
        return routerState;
    }
}
