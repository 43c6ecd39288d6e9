/*
 * Splits the subscriber's value-added services into held and not held, and derives two
 * availability flags for the service screen. handle() must run after parsing and before the
 * getters. It also writes the offers' localized names into the shared static CC, VMS and MCA
 * fields, so every reader of those fields sees the names from the last list handled.
 */
package com.welvitor.zsmart.datamall.app.bean.vas;

import java.util.ArrayList;
import java.util.List;

/**
 * The value-added services, split by handle() into those the subscriber has and the others.
 * CW cannot be cancelled while CC (which relies on it) is held, and VMS and MCA exclude each other.
 */
public class OfferList {
    public static String CC = "CC";
    public static String VMS = "VMS";
    public static String MCA = "MCA";

    private List<VasOffer> offerList;
    private transient List<VasOffer> orderedList = new ArrayList<VasOffer>();
    private transient List<VasOffer> unorderedList = new ArrayList<VasOffer>();
    private transient boolean cwAvailable = true;
    private transient boolean vmsMcaAvailable = true;

    public void handle() {
        orderedList = new ArrayList<VasOffer>();
        unorderedList = new ArrayList<VasOffer>();
        if (offerList == null) {
            return;
        }
        for (VasOffer offer : offerList) {
            String code = offer.getServiceCode();
            // These checks compare against literal codes rather than the static fields, because
            // those fields may already hold display names from an earlier handle().
            if ("CC".equals(code)) {
                CC = offer.getOfferNameLocal();
            } else if ("VMS".equals(code)) {
                VMS = offer.getOfferNameLocal();
            } else if ("MCA".equals(code)) {
                MCA = offer.getOfferNameLocal();
            }
            if (offer.isSubscribed()) {
                orderedList.add(offer);
                // Holding CC clears cwAvailable, and holding either VMS or MCA clears
                // vmsMcaAvailable; both flags start true and only this loop clears them.
                if ("CC".equals(code)) {
                    cwAvailable = false;
                }
                if ("VMS".equals(code) || "MCA".equals(code)) {
                    vmsMcaAvailable = false;
                }
            } else {
                unorderedList.add(offer);
            }
        }
    }

    public List<VasOffer> getOrderedList() {
        return orderedList;
    }

    public List<VasOffer> getUnorderedList() {
        return unorderedList;
    }

    public boolean isCwAvailable() {
        return cwAvailable;
    }

    public boolean isVmsMcaAvailable() {
        return vmsMcaAvailable;
    }
}
