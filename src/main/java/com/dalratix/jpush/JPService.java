/*
 * Extends JPush's JCommonService without adding or overriding anything, so all of its behavior is
 * inherited.
 */
package com.dalratix.jpush;

import cn.jpush.android.service.JCommonService;

public class JPService extends JCommonService {

}
