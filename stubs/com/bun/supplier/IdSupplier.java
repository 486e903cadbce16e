// Stand-in for the MSA OAID SDK's IdSupplier (not served on Maven Central).
package com.bun.supplier;

public interface IdSupplier {

    boolean isSupported();

    String getOAID();
}
