package com.calverex.smart.messagepush.api.bean;

/** One stock a device follows (StockOptBean). */
public class StockBean {
}
