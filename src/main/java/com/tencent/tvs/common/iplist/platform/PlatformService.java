package com.tencent.tvs.common.iplist.platform;

import android.content.Context;

import com.tencent.tvs.common.iplist.data.IpListResponse;

/**
 * An implementation of echo must throw to report a failed probe. IpResolver.testService treats any
 * normal return as success and uses the elapsed time as the result.
 */
public interface PlatformService {
    /* ***********************************************************************
     * IP列表相关服务
     * ***********************************************************************/

    /**
     * get instance of Context.
     */
    Context context();

    /**
     * 判断网络是否断开。
     *
     * @return
     *      true：网络断开；false：网络未断开
     */
    boolean isNetworkDisconnected();

    /**
     * 获取IP列表。
     */
    IpListResponse fetchIpList(String[] clientPubParams);

    /**
     * 探测一个IP地址的性能。
     *
     * @param port
     *      待探测IP的端口号。
     * @param domain
     *      待探测IP所属的域名。
     * @param ip
     *      待探测的IP地址。
     */
    void echo(int port, String domain, String ip);

    /** 解析域名，返回第一个解析得到的IP地址 */
    String resolveHost(String host);

    String resolveDomain(String domain);
}
