package com.obnonia.wealth.net;

import com.obnonia.hstrade.common.net.utils.MDBFNew;
import com.obnonia.net.MC_FrameHead;
import com.gallenor.base.logger.QlgLog;
import com.gallenor.base.resp.ResponseEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Turns a decrypted, expanded quote reply into a ResponseEvent: cmd = netType, subCmd = 100,
 * errCode = module (mainType), seq = request id (childType), data = the body read as a record set
 * (MDBFNew; an empty body gives an empty set).
 */
public class HqDecode {
    private static final String TAG = HqDecode.class.getSimpleName();
    private final int netType;

    public HqDecode(int netType) {
        this.netType = netType;
    }

    public void decode(MC_FrameHead head, byte[] data, int len) {
        MDBFNew records = new MDBFNew();
        if (len > 0 && records.parse(data, 0, len) < 0) {
            QlgLog.error(TAG, "bad body, module " + head.mainType + " request " + head.childType, new Object[0]);
        }
        records.moveToFirst();
        EventBus.getDefault().post(new ResponseEvent(netType, 100, head.mainType, head.childType, records));
    }
}
