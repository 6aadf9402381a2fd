/*
 * Response value object carrying a command, sub-command, error code, sequence number, optional
 * extra int and an arbitrary data payload. It can be created through Builder or through the five-
 * or six-argument constructors.
 */
package com.gallenor.base.resp;

public class ResponseEvent {

    private int cmd;
    private int subCmd;
    private int errCode;
    private int seq;
    /**
     * Stays 0 unless the six-argument constructor is used.
     */
    private int extra;
    private Object data;

    /**
     * Builder has no extra field, so events from build() keep extra at 0.
     */
    public ResponseEvent(Builder builder) {
        this.cmd = builder.cmd;
        this.subCmd = builder.subCmd;
        this.errCode = builder.errCode;
        this.seq = builder.seq;
        this.data = builder.data;
    }

    public int getSeq() {
        return seq;
    }

    public int getErrCode() {
        return errCode;
    }

    public Object getData() {
        return data;
    }

    public int getExtra() {
        return extra;
    }

    public int getSubCmd() {
        return subCmd;
    }

    public int getCmd() {
        return cmd;
    }

    /**
     * Unset fields default to 0 or null, and setters return the builder for chaining. Each build()
     * call creates a new event, and all of them share the same data reference.
     */
    public static class Builder {
        private int cmd;
        private int subCmd;
        private int errCode;
        private int seq;
        private Object data;

        public Builder setSeq(int seq) {
            this.seq = seq;
            return this;
        }

        public Builder setErrCode(int errCode) {
            this.errCode = errCode;
            return this;
        }

        public Builder setSubCmd(int subCmd) {
            this.subCmd = subCmd;
            return this;
        }

        public Builder setCmd(int cmd) {
            this.cmd = cmd;
            return this;
        }

        public Builder setData(Object data) {
            this.data = data;
            return this;
        }

        public ResponseEvent build() {
            return new ResponseEvent(this);
        }
    }

    /**
     * Same as the six-argument form with extra left at 0.
     */
    public ResponseEvent(int cmd, int subCmd, int errCode, int seq, Object data) {
        this.cmd = cmd;
        this.subCmd = subCmd;
        this.errCode = errCode;
        this.seq = seq;
        this.data = data;
    }

    public ResponseEvent(int cmd, int subCmd, int errCode, int seq, Object data, int extra) {
        this.cmd = cmd;
        this.subCmd = subCmd;
        this.errCode = errCode;
        this.seq = seq;
        this.data = data;
        this.extra = extra;
    }
}
