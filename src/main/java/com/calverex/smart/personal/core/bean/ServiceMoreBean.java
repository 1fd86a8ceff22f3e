/*
 * The third-party services of the current home as the personal center keeps them (also cached as
 * JSON): whether they are active (not voice services only) and their list.
 */
package com.calverex.smart.personal.core.bean;

import java.util.List;

public class ServiceMoreBean {
    private boolean activeService = true;
    private List<SingleServiceBean> thirdBeans;

    public ServiceMoreBean() {
    }

    public ServiceMoreBean(boolean activeService, List<SingleServiceBean> thirdBeans) {
        this.activeService = activeService;
        this.thirdBeans = thirdBeans;
    }

    public boolean isActiveService() {
        return activeService;
    }

    public void setActiveService(boolean activeService) {
        this.activeService = activeService;
    }

    public List<SingleServiceBean> getThirdBeans() {
        return thirdBeans;
    }

    public void setThirdBeans(List<SingleServiceBean> thirdBeans) {
        this.thirdBeans = thirdBeans;
    }
}
