package com.bigkoo.convenientbanner.holder;

/**
 * Replacement of the ConvenientBanner library's holder factory (com.bigkoo.convenientbanner): one
 * new holder per page.
 */
public interface CBViewHolderCreator<H> {
    H createHolder();
}
