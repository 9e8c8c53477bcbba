/* Stand-in for the maker's SDK (com.hn.union): the ad, billing, sign-in and analytics service is not rebuilt here. */
package com.hn.union.hnu.spg.model;

public class PaymentResultInfo {
    private final String cpOrderId;
    private final String payCode;

    public PaymentResultInfo(String cpOrderId, String payCode) {
        this.cpOrderId = cpOrderId;
        this.payCode = payCode;
    }

    @Override
    public String toString() {
        return "PaymentResultInfo{cpOrderId=" + cpOrderId + ", payCode=" + payCode + "}";
    }
}
