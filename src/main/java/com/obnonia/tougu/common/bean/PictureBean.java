/*
 * Plain record for one picture entry. It has picture and linkurl strings, title and createperson,
 * the ints id, companyId, section, status and serialnum, and a long createtime. Each accessor
 * stores or returns its value unchanged with no validation.
 */
package com.obnonia.tougu.common.bean;

public class PictureBean {

    private String picture;
    private int id;
    private int companyId;
    /**
     * The only 64-bit field. This class does not fix its unit, so check it before converting to a
     * date.
     */
    private long createtime;
    private int section;
    private String linkurl;
    /**
     * An int with no values defined here; it is 0 until set.
     */
    private int status;
    private String createperson;
    /**
     * Defaults to 0 when never set, which cannot be told apart from a real zero.
     */
    private int serialnum;
    private String title;

    public String getPicture() {
        return picture;
    }

    public int getId() {
        return id;
    }

    public int getCompanyId() {
        return companyId;
    }

    public long getCreatetime() {
        return createtime;
    }

    public int getSection() {
        return section;
    }

    public String getLinkurl() {
        return linkurl;
    }

    public int getStatus() {
        return status;
    }

    public String getCreateperson() {
        return createperson;
    }

    public int getSerialnum() {
        return serialnum;
    }

    public String getTitle() {
        return title;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setCompanyId(int companyId) {
        this.companyId = companyId;
    }

    public void setCreatetime(long createtime) {
        this.createtime = createtime;
    }

    public void setSection(int section) {
        this.section = section;
    }

    public void setLinkurl(String linkurl) {
        this.linkurl = linkurl;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setCreateperson(String createperson) {
        this.createperson = createperson;
    }

    public void setSerialnum(int serialnum) {
        this.serialnum = serialnum;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
