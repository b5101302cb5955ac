/*
 * Holds a product's package list, which may be null as well as empty, so callers must check both.
 */
package com.sx.business.domain.model.payment;

import java.util.List;

import org.jetbrains.annotations.Nullable;

public final class ProductInfo {

    @Nullable
    private final List<PackageInfo> packages;

    public ProductInfo(@Nullable List<PackageInfo> list) {
        this.packages = list;
    }

    @Nullable
    public final List<PackageInfo> getPackages() {
        return this.packages;
    }
}
