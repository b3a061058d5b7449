/*
 * Immutable name and value pair; neither is encoded or checked for null here.
 */
package com.sytera.network;

/**
 * A request parameter, sent as name=value.
 */
public class WebData {
    private final String name;
    private final String value;

    public WebData(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
