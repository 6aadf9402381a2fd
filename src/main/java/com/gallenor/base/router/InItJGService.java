/*
 * ARouter provider for push handling: initPush takes a Context and a TouTListener, registerPush
 * passes a group name, org code and third id, and stopPush takes a Context.
 */
package com.gallenor.base.router;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface InItJGService extends IProvider {
     //初始化sdk
     void initPush(Context context, TouTListener touTListener);

     void registerPush(Context context,String groupName,String orgCode,String thirdId);

     void stopPush(Context context);
}
