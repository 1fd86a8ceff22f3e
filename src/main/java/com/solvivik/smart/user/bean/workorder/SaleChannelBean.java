/*
 * Gson target for a sales-channel query response: the top-level Data key holds an Entities list,
 * each entry's evteria_name and evteria_channel_code land in a Bean, and callers read them through
 * getData().getEntities().
 */
package com.solvivik.smart.user.bean.workorder;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class SaleChannelBean {

    /**
     * Data : {"Entities":[{"evteria_name":"销售渠道name","evteria_channel_code":"销售渠道code"}]}
     */

    @SerializedName("Data")
    private Data data = null;

    /**
     * Returns null when the response had no Data key, so callers must check before calling
     * getEntities.
     */
    public Data getData() {
        return data;
    }

    public class Bean{

        /**
         * evteria_name : 销售渠道name
         * evteria_channel_code : 销售渠道code
         */
        @SerializedName("evteria_name")
        private String channelName  = "";
        @SerializedName("evteria_channel_code")
        private String channelCode  = "";

        /**
         * Lets code build a Bean by hand; as an inner class it needs an enclosing SaleChannelBean
         * instance.
         */
        public Bean(String channelName,String channelCode){
            this.channelName    = channelName;
            this.channelCode    = channelCode;
        }

        public String getChannelCode() {
            return channelCode;
        }

        public String getChannelName() {
            return channelName;
        }
    }

    public class Data {

        @SerializedName("Entities")
        private List<Bean> Entities = new ArrayList<Bean>();


        public List<Bean> getEntities() {
            return Entities;
        }


    }
}
