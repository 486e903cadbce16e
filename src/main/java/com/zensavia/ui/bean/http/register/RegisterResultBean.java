/*
 * Adds nothing to BaseUserResultBean; it gives register results their own type, which
 * RegisterCallback receives.
 */
package com.zensavia.ui.bean.http.register;

import com.zensavia.ui.bean.base.BaseUserResultBean;

public class RegisterResultBean extends BaseUserResultBean {

}
