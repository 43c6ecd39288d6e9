package com.welvitor.zsmart.datamall.app.event;

/**
 * The subscriber's value-added services changed; the list reloads.
 */
public class VasEventBean {
}
