// Stand-in for com.vivo.unionsdk.open.VivoPayInfo of vivo's union SDK, which no package registry
// serves. Only the members the app calls.
package com.vivo.unionsdk.open;

/** The order a vivo payment is for. */
public class VivoPayInfo {
    private String appId;
    private String cpOrderNo;
    private String notifyUrl;
    private String orderAmount;
    private String productDesc;
    private String productName;
    private String vivoSignature;
    private String extUid;

    private VivoPayInfo() {
    }

    /** Collects the settings, then build() gives the config. */
    public static class Builder {
        private final VivoPayInfo config = new VivoPayInfo();

        public Builder setAppId(String appId) {
            config.appId = appId;
            return this;
        }

        public Builder setCpOrderNo(String cpOrderNo) {
            config.cpOrderNo = cpOrderNo;
            return this;
        }

        public Builder setNotifyUrl(String notifyUrl) {
            config.notifyUrl = notifyUrl;
            return this;
        }

        public Builder setOrderAmount(String orderAmount) {
            config.orderAmount = orderAmount;
            return this;
        }

        public Builder setProductDesc(String productDesc) {
            config.productDesc = productDesc;
            return this;
        }

        public Builder setProductName(String productName) {
            config.productName = productName;
            return this;
        }

        public Builder setVivoSignature(String vivoSignature) {
            config.vivoSignature = vivoSignature;
            return this;
        }

        public Builder setExtUid(String extUid) {
            config.extUid = extUid;
            return this;
        }

        public VivoPayInfo build() {
            return config;
        }
    }
}
