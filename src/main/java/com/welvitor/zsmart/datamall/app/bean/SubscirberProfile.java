/*
 * Holds a subscriber's profile laid out like the sample in the comment above: status fields,
 * identifiers, credit figures, plan details and three nested lists for product attributes,
 * services and price plans. Every value is a string and nothing is parsed or computed, so flags
 * such as HZone and amounts such as creditLimit keep their text form. A few getters replace null
 * with a fixed default while the rest return the raw field, which a caller must know before
 * dereferencing the result.
 */
package com.welvitor.zsmart.datamall.app.bean;

import java.util.List;

/**
 * This can be applicable as a subscriber's profile.
 */
public class SubscirberProfile {

    /**
     * ProdAttrValueDtoList : [{"attrName":"HazeZone","attrCode":"HazeZone","attrValue":"false"},{"attrName":"VoiceSMS_Preferred_Language","attrCode":"VoiceSMS_Preferred_Language","attrValue":"en"},{"attrName":"VoiceSMS_Sub_Dis_Preferred","attrCode":"VoiceSMS_Sub_Dis_Preferred","attrValue":"false"}]
     * HZone : false
     * State : Active
     * ServiceList : [{"ServiceName":"SD","CompletedDate":"20160917171304","effDate":"20160917171304","expDate":""},{"ServiceName":"Outgoing Call","CompletedDate":"20160917171208","effDate":"20160917171208","expDate":""},{"ServiceName":"Incoming Call","CompletedDate":"20160917171208","effDate":"20160917171304","expDate":""},{"ServiceName":"SMS","CompletedDate":"20160917171208","effDate":"20160917171208","expDate":""},{"ServiceName":"IBS","CompletedDate":"20160917171208","effDate":"20160917171208","expDate":""}]
     * PricePlanList : [{"pricePlanName":"Super high spender","createdDate":"2016-09-14","effDate":"2016-09-14","expDate":""},{"pricePlanName":"Donate","createdDate":"2016-09-14","effDate":"2016-09-14","expDate":""}]
     */

    private String HZone;
    /**
     * Several fields keep the capitalised spelling of the keys in the sample (HZone, State,
     * ServiceList, PricePlanList), so their names mirror those keys rather than usual Java naming,
     * and renaming one breaks that correspondence.
     */
    private String MSISDN;
    private String State;
    private List<ProdAttrValueDtoList> ProdAttrValueDtoList;
    private List<ServiceListBean> ServiceList;
    /**
     * Each list stays null until its setter runs, and its getter returns it without a default.
     */
    private List<PricePlanListBean> PricePlanList;
    private String startDate;
    private String serviceStopDate;
    private String imsi;
    private String iccid;
    /**
     * creditLimit, consumedCreditLimit and totalCreditlimit are independent strings. None is
     * derived from the others, so any remaining credit must be computed by the caller after
     * parsing them.
     */
    private String creditLimit;
    private String consumedCreditLimit;

    public String getSubsPlanCode() {
        return subsPlanCode;
    }

    public void setSubsPlanCode(String subsPlanCode) {
        this.subsPlanCode = subsPlanCode;
    }

    private String subsPlanCode;

    public String getTotalCreditlimit() {
        return totalCreditlimit;
    }

    public void setTotalCreditlimit(String totalCreditlimit) {
        this.totalCreditlimit = totalCreditlimit;
    }

    private String totalCreditlimit;

    /**
     * Returns the raw value, possibly null, whereas getDefLangName below substitutes "" for null.
     */
    public String getDefLang() {
        return defLang;
    }

    public void setDefLang(String defLang) {
        this.defLang = defLang;
    }

    private String defLang;

    public String getDefLangName() {
        return defLangName==null?"":defLangName;
    }

    public void setDefLangName(String defLangName) {
        this.defLangName = defLangName;
    }

    private String defLangName;

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getServiceStopDate() {
        return serviceStopDate;
    }

    public void setServiceStopDate(String serviceStopDate) {
        this.serviceStopDate = serviceStopDate;
    }

    public String getImsi() {
        return imsi;
    }

    public void setImsi(String imsi) {
        this.imsi = imsi;
    }

    public String getIccid() {
        return iccid;
    }

    public void setIccid(String iccid) {
        this.iccid = iccid;
    }

    public String getCreditLimit() {
        return creditLimit;
    }

    public void setCreditLimit(String creditLimit) {
        this.creditLimit = creditLimit;
    }

    public String getConsumedCreditLimit() {
        return consumedCreditLimit;
    }

    public void setConsumedCreditLimit(String consumedCreditLimit) {
        this.consumedCreditLimit = consumedCreditLimit;
    }

    private String SubsPlanName;

    /**
     * Null becomes "", so callers can show the name without a null check.
     */
    public String getSubsPlanName() {
        return SubsPlanName==null?"":SubsPlanName;
    }

    public void setSubsPlanName(String subsPlanName) {
        // The parameter is lower-case, so the capitalised field is assigned without this.
        SubsPlanName = subsPlanName;
    }

    /**
     * The sample value "false" is kept as text, so callers compare it with equals instead of
     * reading a boolean.
     */
    public String getHZone() {
        return HZone;
    }

    public void setHZone(String HZone) {
        this.HZone = HZone;
    }

    public String getMSISDN() {
        return MSISDN;
    }

    public void setMSISDN(String MSISDN) {
        this.MSISDN = MSISDN;
    }

    /**
     * Null becomes "", so a profile without a state compares unequal to a value such as "Active"
     * instead of throwing.
     */
    public String getState() {
        return State==null?"":State;
    }

    public void setState(String State) {
        this.State = State;
    }

    /**
     * Each element is one attribute triple, whatever the element type's name suggests. The field
     * and the type share a name, which Java allows because fields and types live in separate
     * namespaces.
     */
    public List<ProdAttrValueDtoList> getProdAttrValueDtoList() {
        return ProdAttrValueDtoList;
    }

    public void setProdAttrValueDtoList(List<ProdAttrValueDtoList> ProdAttrValueDtoList) {
        this.ProdAttrValueDtoList = ProdAttrValueDtoList;
    }

    public List<ServiceListBean> getServiceList() {
        return ServiceList;
    }

    public void setServiceList(List<ServiceListBean> ServiceList) {
        this.ServiceList = ServiceList;
    }

    public List<PricePlanListBean> getPricePlanList() {
        return PricePlanList;
    }

    public void setPricePlanList(List<PricePlanListBean> PricePlanList) {
        this.PricePlanList = PricePlanList;
    }

    /**
     * Non-static inner class, as are ServiceListBean and PricePlanListBean, so direct construction
     * needs an enclosing SubscirberProfile instance.
     */
    public class ProdAttrValueDtoList {
        /**
         * attrName : HazeZone
         * attrCode : HazeZone
         * attrValue : false
         */

        private String attrName;
        private String attrCode;
        private String attrValue;

        public String getAttrName() {
            return attrName;
        }

        public void setAttrName(String attrName) {
            this.attrName = attrName;
        }

        public String getAttrCode() {
            return attrCode;
        }

        public void setAttrCode(String attrCode) {
            this.attrCode = attrCode;
        }

        public String getAttrValue() {
            return attrValue;
        }

        public void setAttrValue(String attrValue) {
            this.attrValue = attrValue;
        }
    }

    /**
     * Dates here are kept exactly as received. In the sample they are compact digit-only
     * timestamps, unlike the dashed dates of PricePlanListBean, so one date parser will not fit
     * both.
     */
    public class ServiceListBean {
        /**
         * ServiceName : SD
         * CompletedDate : 20160917171304
         * effDate : 20160917171304
         * expDate :
         */

        private String ServiceName;
        private String CompletedDate;
        private String effDate;
        private String expDate;

        public String getServiceName() {
            return ServiceName;
        }

        public void setServiceName(String ServiceName) {
            this.ServiceName = ServiceName;
        }

        public String getCompletedDate() {
            return CompletedDate;
        }

        public void setCompletedDate(String CompletedDate) {
            this.CompletedDate = CompletedDate;
        }

        public String getEffDate() {
            return effDate;
        }

        public void setEffDate(String effDate) {
            this.effDate = effDate;
        }

        /**
         * Returns the raw value with no default, so a null or empty expiry passes straight
         * through; compare PricePlanListBean.getExpDate.
         */
        public String getExpDate() {
            return expDate;
        }

        public void setExpDate(String expDate) {
            this.expDate = expDate;
        }

    }

    public class PricePlanListBean {
        /**
         * pricePlanName : Super high spender
         * createdDate : 2016-09-14
         * effDate : 2016-09-14
         * expDate :
         */

        private String pricePlanName;
        private String createdDate;
        private String effDate;
        private String expDate;

        public String getPricePlanName() {
            return pricePlanName;
        }

        public void setPricePlanName(String pricePlanName) {
            this.pricePlanName = pricePlanName;
        }

        public String getCreatedDate() {
            return createdDate;
        }

        public void setCreatedDate(String createdDate) {
            this.createdDate = createdDate;
        }

        public String getEffDate() {
            return effDate;
        }

        public void setEffDate(String effDate) {
            this.effDate = effDate;
        }

        /**
         * Only null becomes "N/A". An empty string, as in the sample's expDate, is returned as ""
         * and so shows nothing.
         */
        public String getExpDate() {
            return expDate==null?"N/A":expDate;
        }

        public void setExpDate(String expDate) {
            this.expDate = expDate;
        }
    }
}
