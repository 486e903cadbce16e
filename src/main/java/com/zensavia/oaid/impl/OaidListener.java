/*
 * Callback through which a strategy delivers OAID results, carried in an immutable OaidInfo value.
 */
package com.zensavia.oaid.impl;

public interface OaidListener {

    void onOaidLoaded(OaidInfo oaidInfo);

    /**
     * oaid
     */
    final class OaidInfo {

        /**
         * 错误码
         */
        public final int errorCode;

        /**
         * 设备是否支持获取oaid
         */
        public final boolean isSupport;

        /**
         * 	oaid
         */
        public final String oaid;

        /**
         * All fields are final and set only here, so a constructed instance can be handed to
         * another thread without extra synchronization.
         */
        public OaidInfo(int errorCode, boolean isSupport, String oaid) {
            this.errorCode = errorCode;
            this.isSupport = isSupport;
            this.oaid = oaid;
        }

        @Override
        public String toString() {
            return "OaidInfo{" +
                    "errorCode=" + errorCode +
                    ", isSupport=" + isSupport +
                    ", oaid='" + oaid + '\'' +
                    '}';
        }
    }
}
