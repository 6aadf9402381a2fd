package com.obnonia.wealth.net;

import com.obnonia.hstrade.common.net.utils.MDBFNew;
import com.obnonia.net.MC_FrameHead;
import com.gallenor.base.logger.QlgLog;
import com.gallenor.base.resp.ResponseEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Turns a decrypted, expanded quote reply into a ResponseEvent: cmd = netType, subCmd = 100,
 * errCode = module (mainType), seq = request id (childType), data = the body read as a record set
 * (MDBFNew; an empty body gives an empty set). A reply too long for one frame comes in several
 * packages (head packageNum / packageNo): their rows are joined and posted once, after the last.
 */
public class HqDecode {
    private static final String TAG = HqDecode.class.getSimpleName();
    private final int netType;
    /** The rows of a reply whose later packages are still to come. */
    private MDBFNew pending;

    public HqDecode(int netType) {
        this.netType = netType;
    }

    public void decode(MC_FrameHead head, byte[] data, int len) {
        MDBFNew records = head.packageNo > 0 && pending != null ? pending : new MDBFNew();
        if (len > 0 && (records == pending ? records.append(data, 0, len) : records.parse(data, 0, len)) < 0) {
            QlgLog.error(TAG, "bad body, module " + head.mainType + " request " + head.childType, new Object[0]);
        }
        pending = head.packageNo + 1 < head.packageNum ? records : null;
        if (pending != null) {
            return;
        }
        records.moveToFirst();
        EventBus.getDefault().post(new ResponseEvent(netType, 100, head.mainType, head.childType, records));
    }
}
