/*
 * Carries one value-added service between the server reply, the screens and the purchase request.
 * It can be passed between Android components as a Parcelable. It also builds the offerList body
 * that adds or removes it, and that body sends only its offerId and an action code.
 */
package com.welvitor.zsmart.datamall.app.bean.vas;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * A value-added service (serviceCode CB, VMS, MCA, CW, CF, CC …) and whether the subscriber has it.
 */
public class VasOffer implements Parcelable {
    private String offerId;
    private String offerNameLocal;
    private String offerDescLocal;
    private String serviceCode;
    private String effDate;
    private boolean subscribed;

    public String getOfferNameLocal() {
        return offerNameLocal;
    }

    public String getOfferDescLocal() {
        return offerDescLocal;
    }

    public String getServiceCode() {
        return serviceCode;
    }

    public String getEffDate() {
        return effDate;
    }

    public boolean isSubscribed() {
        return subscribed;
    }

    /**
     * The purchase's offerList: this offer, to be added.
     */
    public JsonArray formSubscribeArray() {
        return form("A");
    }

    /**
     * The purchase's offerList: this offer, to be removed.
     */
    public JsonArray formUnsubscribeArray() {
        return form("D");
    }

    /**
     * Builds a one-element array such as [{"offerId": <offerId>, "action": "A"}]; Gson's
     * addProperty writes a null offerId as JSON null.
     */
    private JsonArray form(String action) {
        JsonObject item = new JsonObject();
        item.addProperty("offerId", offerId);
        item.addProperty("action", action);
        JsonArray array = new JsonArray();
        array.add(item);
        return array;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the read order in createFromParcel, field for field, so
        // a new field has to be added at the same place in both.
        dest.writeString(offerId);
        dest.writeString(offerNameLocal);
        dest.writeString(offerDescLocal);
        dest.writeString(serviceCode);
        dest.writeString(effDate);
        // subscribed travels as an int, 1 for true and 0 for false, and is read back as true only
        // for 1.
        dest.writeInt(subscribed ? 1 : 0);
    }

    public static final Parcelable.Creator<VasOffer> CREATOR = new Parcelable.Creator<VasOffer>() {
        @Override
        public VasOffer createFromParcel(Parcel source) {
            VasOffer offer = new VasOffer();
            offer.offerId = source.readString();
            offer.offerNameLocal = source.readString();
            offer.offerDescLocal = source.readString();
            offer.serviceCode = source.readString();
            offer.effDate = source.readString();
            offer.subscribed = source.readInt() == 1;
            return offer;
        }

        @Override
        public VasOffer[] newArray(int size) {
            return new VasOffer[size];
        }
    };
}
