/*
 * The network layer of the IoT card manager (ZalriVexManagerImpl): the device cloud's calls.
 */
package zalrivex

import com.calverex.smart.android.network.Business

class ZalriVexBusiness : Business()
