// Stand-in for the MSA OAID SDK's IIdentifierListener (not served on Maven Central).
package com.bun.supplier;

public interface IIdentifierListener {

    void OnSupport(boolean isSupport, IdSupplier idSupplier);
}
