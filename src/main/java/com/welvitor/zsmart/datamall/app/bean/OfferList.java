/*
 * Models a list of offers, each with an id, a score and a content list of coded text items, and
 * flattens it into BoLite name-value objects through toBo. toBo reads each offer's content items
 * and copies those whose item code it recognises into fixed keys, so the nested structure does not
 * reach the BoLite output. Offer, OfferContent and OfferTextItem are non-static inner classes, so
 * creating one directly needs an instance of the enclosing class.
 */
package com.welvitor.zsmart.datamall.app.bean;

import java.util.ArrayList;
import java.util.List;

public class OfferList {

    public List<Offer> offerList;

    public List<Offer> getOfferList() {
        return offerList;
    }

    public void setOfferList(List<Offer> offerList) {
        this.offerList = offerList;
    }

    @Override
    public String toString() {
        return "OfferList{" +
                "offerList=" + offerList +
                '}';
    }

    /**
     * Produces one BoLite per offer, in list order, each carrying the given tag. A null offerList
     * yields an empty list rather than null.
     */
    public List<BoLite> toBo(String tag){
        List<BoLite> ret = new ArrayList<>();

        if (offerList != null){
            for (Offer offer : offerList){
                BoLite boLite = new BoLite();

                // Numbers are stored as strings, so an offer with id 1001 and score 7 gets offerId
                // "1001" and score "7", and getString returns them unchanged.
                String offerId = String.valueOf(offer.getOfferId());
                String score = String.valueOf(offer.getScore());

                boLite.set("tag", tag);
                boLite.set("offerId", offerId);
                boLite.set("score", score);

                // Every offer must have a non-null content and txtItemVars, otherwise a
                // NullPointerException stops the whole conversion.
                for (Offer.OfferContent.OfferTextItem textItem : offer.getContent().getTxtItemVars()){
                    // Only OFFER_NAME, OFFER_DESC, OFFER_CHARGE and OFFER_LIMIT are copied, to
                    // name, tips, price and limit. Other codes are skipped, an absent code leaves
                    // its key unset, and a repeated code keeps its last value because set
                    // overwrites.
                    if ("OFFER_NAME".equals(textItem.getItemCode()))
                        boLite.set("name", textItem.getItemValue());
                    else if ("OFFER_DESC".equals(textItem.getItemCode()))
                        boLite.set("tips", textItem.getItemValue());
                    else if ("OFFER_CHARGE".equals(textItem.getItemCode()))
                        boLite.set("price", textItem.getItemValue());
                    else if ("OFFER_LIMIT".equals(textItem.getItemCode()))
                        boLite.set("limit", textItem.getItemValue());
                }

                ret.add(boLite);
            }
        }

        return ret;
    }

    /**
     * Fields are public as well as exposed through getters, so they can be read or replaced
     * without the accessors.
     */
    public class Offer {

        public long offerId;
        public int score;
        public OfferContent content;

        public long getOfferId() {
            return offerId;
        }

        public void setOfferId(long offerId) {
            this.offerId = offerId;
        }

        public int getScore() {
            return score;
        }

        public void setScore(int score) {
            this.score = score;
        }

        public OfferContent getContent() {
            return content;
        }

        public void setContent(OfferContent content) {
            this.content = content;
        }

        @Override
        public String toString() {
            // Nests the content's toString, which in turn includes every text item.
            return "Offer {" +
                    "offerId=" + offerId +
                    ", score=" + score +
                    ", content=" + content +
                    '}';
        }

        public class OfferContent {

            public List<OfferTextItem> txtItemVars;

            public List<OfferTextItem> getTxtItemVars() {
                return txtItemVars;
            }

            public void setTxtItemVars(List<OfferTextItem> txtItemVars) {
                this.txtItemVars = txtItemVars;
            }

            @Override
            public String toString() {
                return "OfferContent{" +
                        "txtItemVars=" + txtItemVars +
                        '}';
            }

            /**
             * seq and itemName are kept, but toBo ignores both and matches items on itemCode
             * alone.
             */
            public class OfferTextItem {

                public String seq;
                public String itemName;
                public String itemCode;
                public String itemValue;

                public String getSeq() {
                    return seq;
                }

                public void setSeq(String seq) {
                    this.seq = seq;
                }

                public String getItemName() {
                    return itemName;
                }

                public void setItemName(String itemName) {
                    this.itemName = itemName;
                }

                public String getItemCode() {
                    return itemCode;
                }

                public void setItemCode(String itemCode) {
                    this.itemCode = itemCode;
                }

                public String getItemValue() {
                    return itemValue;
                }

                public void setItemValue(String itemValue) {
                    this.itemValue = itemValue;
                }

                @Override
                public String toString() {
                    return "OfferTextItem {" +
                            "seq='" + seq + '\'' +
                            ", itemName='" + itemName + '\'' +
                            ", itemCode='" + itemCode + '\'' +
                            ", itemValue='" + itemValue + '\'' +
                            '}';
                }
            }
        }
    }

}
