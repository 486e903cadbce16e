/*
 * Order-status reply with two status strings and a reported money amount, all kept as text and
 * exposed read-only.
 */
package com.zensavia.ui.bean.http.pay;

public class QueryOrderResultBean {

    private String status;
    private String cpstatus;
    private String report_money;

    public String getStatus() {
        return status;
    }

    public String getCpstatus() {
        return cpstatus;
    }

    public String getReport_money() {
        return report_money;
    }
}
