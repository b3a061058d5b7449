package com.sytera.webaccess;

/**
 * A request parameter; WebAccess.sendRequest takes them but sends none.
 */
public class WebData {
}
