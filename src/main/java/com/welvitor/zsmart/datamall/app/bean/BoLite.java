/*
 * Carries a service name and an open map of named values that can be passed between Android
 * components as a Parcelable. Callers store values through the set overloads, which all write into
 * the same map, and read them back with typed getters that convert or cast whatever is stored.
 * writeToParcel writes serviceName and then the map, and the Parcel constructor reads them back in
 * that same order, so the two must stay in step.
 */
package com.welvitor.zsmart.datamall.app.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.welvitor.zsmart.datamall.app.util.DateUtil;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 业务对象（名值对）
 */
public class BoLite implements Parcelable {
	
    private String serviceName;
    /**
     * Starts empty, so set can be called on a new instance. setValueMap replaces it wholesale, and
     * later set calls then write into the map that was supplied.
     */
    private Map<String, Object> valueMap = new HashMap<String, Object>();
    public BoLite() {
        
    }
    public BoLite(Parcel source) {
        serviceName = source.readString();
        // Passing the BoLite class loader lets Parcelable values in the map, such as nested BoLite
        // objects, be recreated.
        valueMap = source.readHashMap(BoLite.class.getClassLoader());
    }
    
    public String getServiceName() {
        return serviceName;
    }
    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }
    
    public Map<String, Object> getValueMap() {
        return valueMap;
    }
    public void setValueMap(HashMap<String,Object> valueMap) {
        this.valueMap = valueMap;
    }
    
    public void set(String key, String value) {
        valueMap.put(key, value);
    }
    
    /**
     * The long is autoboxed to a Long, which is the type getLong casts to.
     */
    public void set(String key, long value) {
        valueMap.put(key, value);
    }
    
    public void set(String key, Date value) {
        valueMap.put(key, value);
    }
    
    public void set(String key, List<?> value) {
    	valueMap.put(key, value);
    }
    
    public void set(String key, BoLite value) {
        valueMap.put(key, value);
    }
    
    public void set(String key, Object value) {
        valueMap.put(key, value);
    }
    
    public void remove(String key) {
        valueMap.remove(key);
    }
    
    /**
     * Dates are formatted with DateUtil, other values use toString().
     */
    public String getString(String key) {
        // A missing key and a key stored with null both give null. For example, a stored Long 5
        // gives "5" through toString.
        Object valueObj = valueMap.get(key);
        String retValue = null;
        if(valueObj == null) {
            retValue = null;
        } else if(valueObj instanceof String) {
            retValue = (String)valueObj;
        } else if(valueObj instanceof Date) {
            retValue = DateUtil.date2String((Date)valueObj);
        } else {
            retValue = valueObj.toString();
        }
        return retValue;
    }
    
    /**
     * String values are parsed, anything else is cast to Long.
     */
    public Long getLong(String key) {
    	Object valueObj = valueMap.get(key);
    	Long retValue = null;
    	// For example, "42" becomes 42. A non-numeric string throws NumberFormatException, a
    	// missing key returns null, and a stored value of another type, such as an Integer, throws
    	// ClassCastException.
    	if(valueObj instanceof String) {
    		retValue = Long.parseLong((String) valueObj);
    	} else {
    		retValue = (Long) valueObj;
    	}
    	return retValue;
    }
    
    /**
     * Like getList and getBO, this only casts, so a value of a different type stored under the key
     * throws ClassCastException.
     */
    public Date getDate(String key) {
        return (Date)valueMap.get(key);
    }

    
    public List<?> getList(String key) {
        return (List<?>)valueMap.get(key);
    }
    
    public BoLite getBO(String key) {
        return (BoLite)valueMap.get(key);
    }
    
    public Object getObject(String key) {
        return valueMap.get(key);
    }
    @Override
    public String toString() {
        StringBuilder str = new StringBuilder();
        str.append("ServiceName = " + serviceName);
        str.append(", ");
        str.append("ValueMap = "+ valueMap.toString());
        return str.toString();
    }
    @Override
    public int describeContents() {
        return 0;
    }
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(serviceName);
        dest.writeMap(valueMap);
    }
    
    public static final Parcelable.Creator<BoLite> CREATOR = new Parcelable.Creator<BoLite>(){
        @Override
        public BoLite[] newArray(int size) {
            return new BoLite[size];
        }

        @Override
        public BoLite createFromParcel(Parcel source) {
            return new BoLite(source);
        }
    };
}
