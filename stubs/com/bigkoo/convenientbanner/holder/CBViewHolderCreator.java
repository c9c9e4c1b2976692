// Stand-in for ConvenientBanner's (com.bigkoo.convenientbanner) holder factory, written from its
// callers; the banner asks it for one Holder per page it shows.
package com.bigkoo.convenientbanner.holder;

public interface CBViewHolderCreator<VH> {
    VH createHolder();
}
