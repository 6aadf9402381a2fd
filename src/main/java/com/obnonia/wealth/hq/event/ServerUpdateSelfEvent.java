/*
 * Carries either a sync outcome or a list command to whoever reads it; the poster fills only the
 * fields that apply. resultCode, errorCode and position start at -1 rather than 0, so a 0 that was
 * set differs from a field left untouched.
 */
package com.obnonia.wealth.hq.event;

/**
 * Outcome of a self-selected list sync, or a request to re-sort / scroll the list.
 */
public class ServerUpdateSelfEvent {
    /**
     * Number of changed stocks (the same count as changeCount).
     */
    public int num;
    private boolean hasChange;
    private int resultCode = -1;
    private int errorCode = -1;
    private int position = -1;
    private int deleteCount;
    private byte sortType;

    public void setHasChange(boolean hasChange) {
        this.hasChange = hasChange;
    }

    public boolean isHasChange() {
        return hasChange;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public int getResultCode() {
        return resultCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    /**
     * There is no separate changeCount field: the value goes into the public num, which has no
     * getter, so readers take num directly.
     */
    public void setChangeCount(int changeCount) {
        this.num = changeCount;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }

    public void setDeleteCount(int deleteCount) {
        this.deleteCount = deleteCount;
    }

    public int getDeleteCount() {
        return deleteCount;
    }

    public void setSortType(byte sortType) {
        this.sortType = sortType;
    }

    public byte getSortType() {
        return sortType;
    }
}
