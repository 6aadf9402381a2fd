/*
 * Keeps one record of fields in a growable byte array, along with the counters size and
 * fieldCount. setData loads and counts a whole record, append and setField add or overwrite single
 * fields, replace splices bytes in place, and getString decodes one field back to text. Every
 * field lookup uses the same scan: it counts unescaped '|' bytes and steps over the byte after
 * each 0x01 mark. The static helpers escape and indexOf produce and search data in that escaped
 * form.
 */
package com.obnonia.net.tradebean;

import com.gallenor.base.utils.STD;

import java.io.UnsupportedEncodingException;

// Holds '|'-terminated fields in a zero-terminated byte buffer; a 0x01 byte escapes the byte after it.
public class LineBase {
    protected byte[] buffer;
    protected int capacity;
    /**
     * Bytes in use, not counting the zero that setData and append write at buffer[size].
     */
    protected int size;
    /**
     * Number of terminators counted by setData or added by append; replace leaves it unchanged.
     */
    protected int fieldCount;

    LineBase(){
        buffer = null;
        capacity = 0;
        size = 0;
        fieldCount = 0;
        // Starts at 1024 bytes, the smallest block ensureCapacity hands out.
        ensureCapacity(1024);
    }

    /**
     * Starts from the current capacity, lifts anything under 1024 to 1024 and then doubles until
     * minCapacity is reached, e.g. capacity 1024 and minCapacity 3000 go to 2048 and then 4096.
     * When clear has released the array, a fresh one is made and nothing is copied. Returns the
     * capacity, which is unchanged when it was already large enough.
     */
    int ensureCapacity(int minCapacity) {
        if (buffer == null) {
            int grow = capacity;
            while (grow < minCapacity) {
                if (grow < 1024) {
                    grow = 1024;
                } else {
                    grow = grow << 1;
                }
            }

            buffer = new byte[grow];
            capacity = grow;
        } else if (capacity < minCapacity) {
            int grow = capacity;
            while (grow < minCapacity) {
                if (grow < 1024) {
                    grow = 1024;
                } else {
                    grow = grow << 1;
                }
            }

            byte[] p = new byte[grow];
            System.arraycopy(buffer, 0, p, 0, buffer.length);
            buffer = p;
            capacity = grow;
        }

        return this.capacity;
    }
    public String getString(int i) {
        if (i >= this.fieldCount) {
            return null;
        } else {
            // findField gives the byte offset where field i starts, and getFieldLength measures
            // its raw bytes up to the next '|', escape marks included.
            int start = this.findField(i, (int[])null);
            if (start >= 0) {
                int len = this.getFieldLength(start);
                byte[] b = new byte[len];
                int gLen =0;
                // drop the escape marks, keep the escaped bytes
                for(int j=0;j<len;j++)
                {
                    // A mark on the field's last byte ends the copy; otherwise raw a,0x01,|,b
                    // yields "a|b".
                    if (this.buffer[j+start]==0x1 && ++j >= len)break;
                    b[gLen]=this.buffer[j+start];
                    gLen++;
                }
                byte[] result = new byte[gLen];
                System.arraycopy(b, 0, result, 0, result.length);
                String str = "";
                try {
                    // If the GB2312 charset is unavailable, the stack trace is printed and "" is
                    // returned instead of null.
                    str = new String(result, "gb2312");
                }catch (UnsupportedEncodingException e){
                    e.printStackTrace();
                }
                return str;
            }
            return null;
        }
    }

    /**
     * i is a byte offset, not a field index. Counts from i to the next unescaped '|' or to size,
     * skipping the byte after each 0x01, and returns -1 for an offset outside 0..size-1.
     */
    int getFieldLength(int i) {
        if (i < size && i >= 0) {
            int p = i;

            int v;
            for(v = i; v < this.size; ++v) {
                byte c = this.buffer[v];
                if (c == 0x1) {
                    ++v;
                } else if (c == '|') {
                    break;
                }
            }

            return v - p;
        } else {
            return -1;
        }
    }

    public int getFieldCount() {
        return fieldCount;
    }

    public int getSize() {
        return this.size;
    }

    public void clear() {
        // A buffer of 10240 bytes or more is released, so getBuffer returns null until the next
        // write allocates afresh.
        if (capacity >= 10240){
            buffer = null;
            capacity = 0;
            size = 0;
        }else if (this.size > 0) {
            this.size = 0;
        }

        fieldCount = 0;
    }

    public byte[] getBuffer() {
        return buffer;
    }

    /**
     * clear runs first, so a failed call still leaves the record empty. Returns -1 for null input
     * or when no zero byte is found, and 0 on success.
     */
    public int setData(byte[] buffer, int start, int size) {
        clear();
        if (buffer == null) {
            return -1;
        } else {
            int newsize = size;
            int i;
            // a size of -1 means the data ends at the first zero byte
            if (size == -1) {
                for(i = 0; i < buffer.length; ++i) {
                    if (buffer[start + i] == 0) {
                        newsize = i;
                        break;
                    }
                }
            }

            if (-1 == newsize) {
                return -1;
            } else {
                // Ten spare bytes leave room for a '|' that may be appended and for the closing
                // zero.
                ensureCapacity(newsize + 10);
                if (newsize >= capacity) {
                    return -1;
                } else {
                    System.arraycopy(buffer, start, this.buffer, 0, newsize);
                    // Makes sure the last field is terminated: "ab|c" becomes "ab|c|" with size 5.
                    if (newsize > 0 && buffer[start + newsize - 1] != '|') {
                        this.buffer[newsize] = '|';
                        ++newsize;
                    }

                    this.size = newsize;
                    this.buffer[this.size] = 0;
                    fieldCount = 0;

                    // The byte after each 0x01 is skipped, so an escaped '|' does not end a field;
                    // "ab|c|" gives fieldCount 2.
                    for(i = 0; i < newsize; ++i) {
                        byte c = this.buffer[i];
                        if (c == 0x1) {
                            ++i;
                        } else if (c == '|') {
                            ++fieldCount;
                        }
                    }

                    return 0;
                }
            }
        }
    }

    /**
     * With buffer null, adds an empty field made only of the terminator b; otherwise copies the
     * first STD.strlen(buffer) bytes and then b. Bytes are copied as given, so data holding '|' or
     * 0x01 is expected to be escaped first. On success fieldCount rises by one.
     */
    int append(byte[] buffer, byte b) {
        int nsize;
        if (buffer == null) {
            nsize = this.size + 1;
            ensureCapacity(nsize + 10);
            if (nsize >= capacity) {
                return -1;
            }
            ++size;
        } else {
            int fsize = STD.strlen(buffer);
            nsize = fsize + 1;
            nsize += this.size;
            ensureCapacity(nsize + 10);
            if (nsize >= capacity) {
                return -1;
            }

            System.arraycopy(buffer, 0, this.buffer, this.size, fsize);
            this.size = nsize;
        }

        this.buffer[this.size - 1] = b;
        this.buffer[this.size] = 0;
        ++fieldCount;
        return 0;
    }

    /**
     * Swaps the dneed bytes at start for nneed bytes of nbuf. E.g. size 10, start 2, dneed 3,
     * nneed 5 moves 5 tail bytes from offset 5 to 7 and sets size to 12. fieldCount is not
     * touched, so the replaced range should not add or remove terminators.
     */
    public int replace(int start, int dneed, byte[] nbuf, int nneed) {
        int tneed = this.size - start - dneed;
        int dto = start + dneed;
        int nto = start + nneed;
        int nsize = this.size - dneed + nneed;
        ensureCapacity(nsize + 10);
        if (nsize > capacity) {
            return -1;
        } else {
            int i;
            // move the tail behind the replaced range to its new place
            if (tneed > 0 && nto != dto) {
                // System.arraycopy handles overlapping ranges in one array in either direction.
                System.arraycopy(buffer, dto, buffer, nto, tneed);
            }

            if (nbuf != null) {
                System.arraycopy(nbuf, 0, buffer, start, nneed);
            }

            this.size = nsize;
            if (nneed < dneed) {
                // When the record shrinks, the bytes freed at the end are passed to
                // STD.clearBytes.
                STD.clearBytes(buffer, this.size, dneed - nneed);
            }

            return 0;
        }
    }

    /**
     * If i is at or past the current count, pads with empty fields ended by split and then appends
     * s; e.g. fieldCount 2 and i 4 add two empty fields and then s, giving 5. Otherwise field i's
     * raw bytes are overwritten by STD.strlen(s) bytes of s, and its '|' is kept. Returns 0 on
     * both paths.
     */
    int setField(int i, byte[] s, byte split) {
        int tmp = fieldCount;
        int idif;
        if (i >= tmp) {
            for(idif = fieldCount; idif < i; ++idif) {
                append((byte[])null, split);
            }

            append(s, split);
            return 0;
        } else {
            int s_need = 0;
            idif = 0;
            int[] idx = new int[1];
            tmp = findField(i, idx);
            if (tmp >= 0) {
                s_need = idx[0];
                idif = STD.strlen(s);
                replace(tmp, s_need, s, idif);
            }

            return 0;
        }
    }




    int findField(int idx, int[] pLen) {
        return this.findField(idx, pLen, (byte[])null);
    }

    /**
     * Skips idx unescaped '|' bytes and returns the offset where field idx starts, setting pLen[0]
     * to its raw length. In "ab|c|", idx 1 returns 3 with length 1 and idx 2 returns 5 with length
     * 0. Too few separators give -1 and length 0.
     */
    int findField(int idx, int[] pLen, byte[] s) {
        if (s != null) {
            s[0] = 0;
        }

        int i = 0;

        while(i < this.size && idx > 0) {
            byte c = this.buffer[i];
            if (c == 0x1) {
                ++i;
            } else if (c == '|') {
                --idx;
            }

            ++i;
        }

        if (idx == 0) {
            int first = i;
            byte c;
            int cl;
            // Here pLen[0] on entry is the room in s: one byte is kept for the zero, escape marks
            // are dropped and extra bytes are not copied. pLen[0] is later overwritten with the
            // raw length.
            if (s != null && pLen != null) {
                --pLen[0];
                cl = 0;

                while(i < this.size) {
                    c = this.buffer[i];
                    if (c == 0x1) {
                        c = this.buffer[++i];
                    } else if (c == '|') {
                        break;
                    }

                    if (pLen[0] > 0) {
                        s[cl++] = c;
                        --pLen[0];
                    }

                    ++i;
                }

                s[cl] = 0;
            } else {
                while(i < this.size) {
                    c = this.buffer[i];
                    if (c == 0x1) {
                        ++i;
                    } else if (c == '|') {
                        break;
                    }

                    ++i;
                }
            }

            if (pLen != null) {
                pLen[0] = i - first;
            }

            return first;
        } else {
            if (pLen != null) {
                pLen[0] = 0;
            }

            return -1;
        }
    }

    /**
     * Copies fm up to its first zero into to at dstart, putting 0x01 before bytes 1, 10, 61 and
     * 124 ('|'). dsize is the room left: a plain byte needs 2 and an escaped one 3, which keeps
     * space for the closing zero, and a byte that does not fit is dropped. Returns the count
     * written without the zero, e.g. "a|b" gives a,0x01,|,b and 4.
     */
    public static int escape(byte[] fm, byte[] to, int dstart, int dsize) {
        int ei = dstart;
        int i = 0;

        while(i < fm.length && fm[i] != 0) {
            byte b = fm[i];
            switch(b) {
                case 1:
                case 10:
                case 61:
                case 124:
                    if (dsize < 3) {
                        ++i;
                        continue;
                    }

                    to[ei++] = 0x1;
                    --dsize;
                    // falls through: the byte itself follows its escape mark
                default:
                    if (dsize < 2) {
                        ++i;
                    } else {
                        to[ei++] = b;
                        --dsize;
                        ++i;
                    }
            }
        }

        to[ei] = 0;
        return ei - dstart;
    }

    /**
     * Returns the first index at or after start that holds b without a preceding 0x01, or -1 if a
     * zero or the array end comes first.
     */
    public static int indexOf(byte[] filed, int start, byte b) {
        int i = start;

        while(i < filed.length && filed[i] != 0) {
            if (filed[i] == 0x1) {
                ++i;
                if (filed[i] == 0) {
                    continue;
                }
            } else if (filed[i] == b) {
                return i;
            }

            ++i;
        }

        return -1;
    }
}
