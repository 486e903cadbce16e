/*
 * Groups event-name strings and a report-rule key as static final constants in two nested classes.
 * As compile-time constants, their values are inlined into code that references them, so changing
 * one means recompiling those callers.
 */
package com.zensavia.sdk.constant;

public class TrackConstants {

    public static class EventName {

        public static final String INIT = "dk_init";
        public static final String REGISTER = "dk_register";
        public static final String LOGIN = "dk_login";
        public static final String PAY = "dk_pay";
        public static final String CREATE_ROLE = "dk_create_role";
        public static final String ENTER_GAME = "dk_enter_game";
        public static final String LEVEL_UP = "dk_level_up";
        public static final String EXIT_GAME = "dk_exit_game";
        public static final String LOGOUT = "dk_logout";
        public static final String SWITCH_ACCOUNT = "dk_switch_account";
    }

    public static class EventReportRule{

        public static final String REPORT_MONEY = "report_money";
    }
}
