package net.bralaria;

import java.util.Locale;

public final class SubnetSpec {
    public final int prefixLength;
    public final String address;

    public SubnetSpec(final String address, final int prefixLength) {
        this.prefixLength = prefixLength;
        this.address = address;
    }

    @Override
    public final String toString() {
        return String.format(Locale.ENGLISH, "%s/%d", address, prefixLength);
    }
}
