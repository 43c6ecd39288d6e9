/*
 * Turns the server's catalog list into the names the purchase filter shows, with a localized none
 * entry first.
 */
package com.welvitor.zsmart.datamall.app.bean;

import com.welvitor.zsmart.datamall.app.AppContext;
import com.welvitor.zsmart.datamall.app.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The offer catalogs the purchase filter offers.
 */
public class OfferCatalogList {
    private List<CatalogBean> catalogList;

    /**
     * "None" (no filter) first, then the catalogs' names.
     */
    public List<String> toStrList() {
        // Position 0 is always the none entry, so any position i above 0 maps to catalogList.get(i
        // - 1); catalogs A and B give [none, A, B]. A null catalogList gives just [none].
        List<String> names = new ArrayList<String>();
        names.add(AppContext.getInstance().getString(R.string.none));
        if (catalogList != null) {
            for (CatalogBean catalog : catalogList) {
                names.add(catalog.catalogName);
            }
        }
        return names;
    }

    public static class CatalogBean {
        private String catalogName;
    }
}
