/*
 * Declares an empty subclass of JPush's JCommonService that adds no behaviour of its own.
 */
package com.dalratix.motorke.common.receiver;

import cn.jpush.android.service.JCommonService;

public class JPService extends JCommonService {

}
