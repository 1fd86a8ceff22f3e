/* The captcha's ticket that a mini app hands back (onTicketSuccess): its fields as sent. */
package com.calverex.smart.plugin.tuniloginmanager.bean;

import java.util.Map;

public class TicketModel {
    public Map<String, Object> map;
}
