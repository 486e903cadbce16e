/*
 * Exposes the RequestUrls request URL definitions under a helper name, adding nothing of its own.
 */
package com.zensavia.ui.helper.http;

import com.zensavia.sdk.core.NotProguard;
import com.zensavia.ui.request.RequestUrls;

@NotProguard
public class HttpApiHelper extends RequestUrls {


}
