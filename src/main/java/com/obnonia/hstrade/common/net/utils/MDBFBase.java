package com.obnonia.hstrade.common.net.utils;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The record set shared by {@link MDBF} and {@link MDBFNew}: numbered fields (columns) and rows,
 * with a cursor on the current row. Values are bytes; text is GBK. The block layout is described
 * at the top of {@link MDBFNew}.
 */
public abstract class MDBFBase {
    static final Charset GBK = Charset.forName("GBK");
    static final int HEAD_LEN = 6;
    static final int FIELD_LEN = 5;

    private final List<Integer> ids = new ArrayList<>();
    private final List<Integer> types = new ArrayList<>();
    private final List<Integer> widths = new ArrayList<>();
    private final List<Map<Integer, byte[]>> rows = new ArrayList<>();
    private int current = 0;
    /** Rows of the whole reply as the last block announced; -1 while none was read. */
    private int totalCount = -1;

    /** A readable dump of the records, renewed by parse, unpack and append. */
    public String content = "";

    // ---- columns

    /** Declares field id (type 0 text, 1 number, 2 bytes; width is the longest value meant). */
    public void addColumn(int id, byte type, int width) {
        if (!ids.contains(id)) {
            ids.add(id);
            types.add((int) type);
            widths.add(width);
        }
    }

    public void addField(int id, byte type, int width) {
        addColumn(id, type, width);
    }

    public void initField(int id, byte type, int width) {
        addColumn(id, type, width);
    }

    public int getFieldCount() {
        return ids.size();
    }

    public int getColumnCount() {
        return ids.size();
    }

    /** The id of the field at column index (0-based), 0 when there is none. */
    public int getFieldId(int index) {
        return index >= 0 && index < ids.size() ? ids.get(index) : 0;
    }

    public int getFieldKey(int index) {
        return getFieldId(index);
    }

    public int getColumnId(int index) {
        return getFieldId(index);
    }

    // ---- rows and cursor

    public int getRecordCount() {
        return rows.size();
    }

    public int getRowCount() {
        return rows.size();
    }

    public int getCount() {
        return rows.size();
    }

    /** Rows of the whole reply (a multi-package reply announces it in every block). */
    public int getTotalCount() {
        return totalCount < 0 ? rows.size() : totalCount;
    }

    /** Appends an empty row and makes it current. */
    public void addRecord() {
        rows.add(new HashMap<Integer, byte[]>());
        current = rows.size() - 1;
    }

    public void newRow() {
        addRecord();
    }

    public void nextRecord() {
        addRecord();
    }

    /** Makes row index current; false when there is no such row. */
    public boolean moveToRecord(int index) {
        current = index;
        return index >= 0 && index < rows.size();
    }

    public boolean moveTo(int index) {
        return moveToRecord(index);
    }

    public boolean gotoRecord(int index) {
        return moveToRecord(index);
    }

    public boolean moveToRow(int index) {
        return moveToRecord(index);
    }

    public boolean gotoRow(int index) {
        return moveToRecord(index);
    }

    public boolean setCurrentRow(int index) {
        return moveToRecord(index);
    }

    public boolean setRow(int index) {
        return moveToRecord(index);
    }

    public boolean moveFirst() {
        return moveToRecord(0);
    }

    public boolean moveToFirst() {
        return moveToRecord(0);
    }

    public boolean first() {
        return moveToRecord(0);
    }

    public boolean moveToLast() {
        return moveToRecord(rows.size() - 1);
    }

    public boolean moveToLastRecord() {
        return moveToLast();
    }

    /** Drops every field and row. */
    public void clear() {
        ids.clear();
        types.clear();
        widths.clear();
        rows.clear();
        current = 0;
        totalCount = -1;
        content = "";
    }

    // ---- writing values into the current row (the first write into an empty set makes row 0)

    public void putBytes(int id, byte[] value) {
        if (!ids.contains(id)) {
            addColumn(id, (byte) 2, value == null ? 0 : value.length);
        }
        row(true).put(id, value == null ? new byte[0] : value.clone());
    }

    public void putString(int id, String value) {
        if (!ids.contains(id)) {
            addColumn(id, (byte) 0, 1024);
        }
        row(true).put(id, value == null ? new byte[0] : value.getBytes(GBK));
    }

    public void putInt(int id, int value) {
        if (!ids.contains(id)) {
            addColumn(id, (byte) 1, 11);
        }
        putString(id, String.valueOf(value));
    }

    public void put(int id, String value) {
        putString(id, value);
    }

    public void put(int id, int value) {
        putInt(id, value);
    }

    public void setString(int id, String value) {
        putString(id, value);
    }

    public void addString(int id, String value) {
        putString(id, value);
    }

    public void addField(int id, String value) {
        putString(id, value);
    }

    public void addValue(int id, String value) {
        putString(id, value);
    }

    public void setFieldValue(int id, String value) {
        putString(id, value);
    }

    public void putText(int id, String value) {
        putString(id, value);
    }

    public void putRowValue(int id, String value) {
        putString(id, value);
    }

    public void setField(int id, String value) {
        putString(id, value);
    }

    public void putEmpty(int id) {
        putString(id, "");
    }

    // ---- reading values from the current row

    /** The raw bytes of field id, an empty array when it is not set. */
    public byte[] getBytes(int id) {
        Map<Integer, byte[]> row = row(false);
        byte[] v = row == null ? null : row.get(id);
        return v == null ? new byte[0] : v.clone();
    }

    /** The text of field id, "" when it is not set. */
    public String getString(int id) {
        Map<Integer, byte[]> row = row(false);
        byte[] v = row == null ? null : row.get(id);
        return v == null ? "" : new String(v, GBK);
    }

    /** The number in field id, 0 when it is empty or not a number ("12.00" gives 12). */
    public int getInt(int id) {
        String s = getString(id).trim();
        if (s.isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            try {
                return (int) Double.parseDouble(s);
            } catch (NumberFormatException e2) {
                return 0;
            }
        }
    }

    public String getFieldValue(int id) {
        return getString(id);
    }

    public String getValue(int id) {
        return getString(id);
    }

    public String getStringValue(int id) {
        return getString(id);
    }

    public String getFieldString(int id) {
        return getString(id);
    }

    public String GetFieldValueStr(int id) {
        return getString(id);
    }

    /** The text of a numeric field, as the server wrote it. */
    public String getNumber(int id) {
        return getString(id);
    }

    public int getIntValue(int id) {
        return getInt(id);
    }

    public int GetFieldValueInt(int id) {
        return getInt(id);
    }

    // ---- blocks

    /**
     * Writes count rows from row start as one block at buf[off]. Returns the block length, or -1
     * when it does not fit in max bytes.
     */
    public int pack(int start, int count, byte[] buf, int off, int max) {
        start = Math.max(0, start);
        count = Math.max(0, Math.min(count, rows.size() - start));
        int len = HEAD_LEN + FIELD_LEN * ids.size();
        for (int r = start; r < start + count; r++) {
            for (int id : ids) {
                byte[] v = rows.get(r).get(id);
                len += 2 + (v == null ? 0 : v.length);
            }
        }
        if (buf == null || off < 0 || len > max || off + len > buf.length) {
            return -1;
        }
        int p = off;
        p = putShort(buf, p, ids.size());
        p = putShort(buf, p, count);
        p = putShort(buf, p, rows.size());
        for (int i = 0; i < ids.size(); i++) {
            p = putShort(buf, p, ids.get(i));
            buf[p++] = (byte) (int) types.get(i);
            p = putShort(buf, p, widths.get(i));
        }
        for (int r = start; r < start + count; r++) {
            for (int id : ids) {
                byte[] v = rows.get(r).get(id);
                int vl = v == null ? 0 : Math.min(v.length, 0xFFFF);
                p = putShort(buf, p, vl);
                if (vl > 0) {
                    System.arraycopy(v, 0, buf, p, vl);
                    p += vl;
                }
            }
        }
        return p - off;
    }

    /**
     * Replaces the content with the block at buf[off] and moves to row 0. Returns where the block
     * ends (off + its length), or -1 when it is broken (the rows read before the break stay).
     */
    public int unpack(byte[] buf, int off, int len) {
        clear();
        return read(buf, off, len);
    }

    public int parse(byte[] buf, int off, int len) {
        return unpack(buf, off, len);
    }

    /**
     * Adds the rows of the next block of a multi-package reply, keeping the current content.
     */
    public int append(byte[] buf, int off, int len) {
        int keep = current;
        int end = read(buf, off, len);
        current = keep;
        return end;
    }

    private int read(byte[] buf, int off, int len) {
        if (buf == null || off < 0 || len < HEAD_LEN || off + len > buf.length) {
            return -1;
        }
        int end = off + len;
        int fieldCount = getShort(buf, off);
        int rowCount = getShort(buf, off + 2);
        int total = getShort(buf, off + 4);
        int p = off + HEAD_LEN;
        if (p + FIELD_LEN * fieldCount > end) {
            return -1;
        }
        int[] blockIds = new int[fieldCount];
        for (int i = 0; i < fieldCount; i++) {
            blockIds[i] = getShort(buf, p);
            addColumn(blockIds[i], buf[p + 2], getShort(buf, p + 3));
            p += FIELD_LEN;
        }
        int result = -1;
        rowsLoop:
        {
            for (int r = 0; r < rowCount; r++) {
                Map<Integer, byte[]> row = new HashMap<>();
                for (int i = 0; i < fieldCount; i++) {
                    if (p + 2 > end) {
                        break rowsLoop;
                    }
                    int vl = getShort(buf, p);
                    p += 2;
                    if (p + vl > end) {
                        break rowsLoop;
                    }
                    byte[] v = new byte[vl];
                    System.arraycopy(buf, p, v, 0, vl);
                    p += vl;
                    row.put(blockIds[i], v);
                }
                rows.add(row);
            }
            result = p;
        }
        totalCount = total;
        current = 0;
        content = dump();
        return result;
    }

    private Map<Integer, byte[]> row(boolean create) {
        if (create && rows.isEmpty()) {
            addRecord();
        }
        if (current < 0 || current >= rows.size()) {
            return create ? rows.get(rows.size() - 1) : null;
        }
        return rows.get(current);
    }

    private String dump() {
        StringBuilder sb = new StringBuilder();
        for (Map<Integer, byte[]> row : rows) {
            sb.append('{');
            for (int id : ids) {
                byte[] v = row.get(id);
                if (v != null) {
                    sb.append(id).append('=').append(new String(v, GBK)).append(';');
                }
            }
            sb.append('}');
        }
        return sb.toString();
    }

    private static int putShort(byte[] buf, int p, int value) {
        buf[p] = (byte) value;
        buf[p + 1] = (byte) (value >> 8);
        return p + 2;
    }

    private static int getShort(byte[] buf, int p) {
        return (buf[p] & 0xFF) | ((buf[p + 1] & 0xFF) << 8);
    }
}
