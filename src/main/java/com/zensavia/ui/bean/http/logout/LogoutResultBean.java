/*
 * Empty reply type for logout; it declares no fields of its own.
 */
package com.zensavia.ui.bean.http.logout;

public class LogoutResultBean {
}
