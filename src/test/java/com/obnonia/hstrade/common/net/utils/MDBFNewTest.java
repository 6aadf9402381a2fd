/*
 * Round-trips record sets through pack and unpack. The first test covers MDBFNew with declared and
 * undeclared columns over several rows, a partial pack and a buffer too small to hold the records.
 * The second writes two MDBF blocks back to back into one buffer and reads them apart by the
 * offset that unpack returns.
 */
package com.obnonia.hstrade.common.net.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class MDBFNewTest {

    @Test
    public void recordSetWithSeveralRowsPacksAndUnpacks() {
        MDBFNew set = new MDBFNew();
        set.addColumn(183, (byte) 0, 32);
        set.addColumn(22, (byte) 0, 32);
        // the first write makes row 0, addRecord adds the next ones
        set.setString(183, "600000");
        set.put(22, 1);
        set.addRecord();
        set.setString(183, "000001");
        set.put(22, 2);
        set.addRecord();
        set.setString(183, "300750");
        // Field 559 was never declared with addColumn, yet put adds it as a third column; earlier
        // rows read it back as "", and this last row reads 0 for field 22, which it never set.
        set.put(559, "委托已受理");
        byte[] buf = new byte[2048];
        // pack takes a first record and a count; unpack of the result must report the same length.
        int len = set.pack(0, set.getRecordCount(), buf, 0, buf.length);

        MDBFNew read = new MDBFNew();
        assertEquals(len, read.unpack(buf, 0, len));
        assertEquals(3, read.getRecordCount());
        assertEquals(3, read.getTotalCount());
        assertEquals(3, read.getFieldCount());
        assertEquals(559, read.getFieldId(2));
        read.moveToRecord(1);
        assertEquals("000001", read.getString(183));
        assertEquals(2, read.getInt(22));
        assertEquals("", read.getString(559));
        read.moveToLast();
        assertEquals("委托已受理", read.getString(559));
        assertEquals(0, read.getInt(22));

        // a partial pack announces the whole count, so a reader knows more packages follow
        int part = set.pack(1, 1, buf, 0, buf.length);
        read.parse(buf, 0, part);
        assertEquals(1, read.getRecordCount());
        assertEquals(3, read.getTotalCount());
        // Ten bytes cannot hold the three records, so pack answers -1.
        assertEquals(-1, set.pack(0, 3, buf, 0, 10));
    }

    @Test
    public void loginReplyHoldsTwoBlocksBackToBack() {
        MDBF info = new MDBF();
        info.put(1, "10086");
        info.put(4, "张三");
        MDBF accounts = new MDBF();
        accounts.put(5, "A123");
        accounts.put(7, 1);
        accounts.addRecord();
        accounts.put(5, "0456");
        accounts.put(7, 2);
        byte[] buf = new byte[1024];
        int first = info.pack(0, 1, buf, 0, buf.length);
        // The second block starts at offset first and uses only the space left after it.
        int second = accounts.pack(0, 2, buf, first, buf.length - first);

        MDBF m = new MDBF();
        int offset = m.unpack(buf, 0, first + second);
        assertEquals(first, offset);
        m.moveFirst();
        assertEquals("张三", m.getString(4));
        m = new MDBF();
        m.unpack(buf, offset, first + second - offset);
        assertEquals(2, m.getRecordCount());
        m.moveToRecord(1);
        assertEquals("0456", m.getString(5));
        assertEquals(2, m.getInt(7));
    }
}
