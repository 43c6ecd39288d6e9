package com.bigkoo.convenientbanner.listener;

/**
 * Replacement of the ConvenientBanner library's page click listener (com.bigkoo.convenientbanner).
 */
public interface OnItemClickListener {
    void onItemClick(int position);
}
