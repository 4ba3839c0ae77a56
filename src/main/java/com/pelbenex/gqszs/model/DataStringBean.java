package com.pelbenex.gqszs.model;

/**
 * A response whose data is a plain string (the pay order of payment/createPayment).
 */
public class DataStringBean {
    public int code;
    public String message;
    public String data;
}
