/*
 * The event that a captcha's ticket came back (posted on the SDK's event bus, heard by the login
 * pages waiting for it): the ticket's fields.
 */
package com.calverex.smart.login.captcha.api.event.model;

import java.util.Map;

public class TicketEventModel {
    private final Map<String, Object> ticket;

    public TicketEventModel(Map<String, Object> ticket) {
        this.ticket = ticket;
    }

    public Map<String, Object> getTicket() {
        return ticket;
    }
}
