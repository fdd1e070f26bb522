/*
 * Read-only holder of a hospital's name, exchange id and address, split into two address lines,
 * city, state and postal code. Every field starts as "" and only getters are declared, so none of
 * the code here ever changes them.
 */
package com.caldario.app.datamodel;

/**
 * A hospital near the course and its nearest exchange. "" or "null" mark a missing field.
 */
public class Hospital {

    private String name = "";
    private String exchangeId = "";
    private String address1 = "";
    private String address2 = "";
    private String city = "";
    private String state = "";
    private String postalCode = "";

    public String getName() {
        return name;
    }

    public String getExchangeId() {
        return exchangeId;
    }

    public String getAddress1() {
        return address1;
    }

    public String getAddress2() {
        return address2;
    }

    public String getCity() {
        return city;
    }

    public String getState() {
        return state;
    }

    public String getPostalCode() {
        return postalCode;
    }
}
