/*
 * Response envelope for a single news item. It has the same ApiName and int Code as NewsBean, but
 * ReturnObj is one ReturnObjDTO, not a list. The nested item repeats NewsBean's item fields, keeps
 * its id in lowercase and adds the string Info. Each accessor reads or writes its field directly
 * without copying or checks. Unset fields stay null, 0 or false.
 */
package com.obnonia.tougu.common.bean;

import java.util.List;

public class NewsDetailNewsBean {

    private String ApiName;
    private int Code;
    /**
     * One object, not a list, and null until set.
     */
    private ReturnObjDTO ReturnObj;

    public String getApiName() {
        return ApiName;
    }

    public int getCode() {
        return Code;
    }

    public ReturnObjDTO getReturnObj() {
        return ReturnObj;
    }

    public void setApiName(String ApiName) {
        this.ApiName = ApiName;
    }

    public void setCode(int Code) {
        this.Code = Code;
    }

    public void setReturnObj(ReturnObjDTO ReturnObj) {
        this.ReturnObj = ReturnObj;
    }

    /**
     * A separate type from NewsBean.ReturnObjDTO, so one cannot be passed where the other is
     * expected, even though most fields match.
     */
    public static class ReturnObjDTO {

        private String BookDate;
        private int Count;
        private String Desc;
        private int IconId;
        /**
         * Lowercase here, while getId and setId keep the same method names as NewsBean's item.
         */
        private int id;
        private String ImgUrl;
        /**
         * Info is the only field this item has that NewsBean.ReturnObjDTO lacks.
         */
        private String Info;
        private boolean ShowAll;
        private boolean ShowDesc;
        private boolean ShowInIndex;
        private String Source;
        private int Status;
        private String Title;
        private int Type;
        private int Weight;
        private String Writer;
        private int WriterId;
        /**
         * Wildcard lists, so their elements come out as Object only.
         */
        private List<?> InvalidServiceId;
        private List<?> ValidServiceId;

        public String getBookDate() {
            return BookDate;
        }

        public int getCount() {
            return Count;
        }

        public String getDesc() {
            return Desc;
        }

        public int getIconId() {
            return IconId;
        }

        /**
         * Reads the lowercase id field declared above.
         */
        public int getId() {
            return id;
        }

        public String getImgUrl() {
            return ImgUrl;
        }

        public String getInfo() {
            return Info;
        }

        public boolean isShowAll() {
            return ShowAll;
        }

        public boolean isShowDesc() {
            return ShowDesc;
        }

        public boolean isShowInIndex() {
            return ShowInIndex;
        }

        public String getSource() {
            return Source;
        }

        public int getStatus() {
            return Status;
        }

        public String getTitle() {
            return Title;
        }

        public int getType() {
            return Type;
        }

        public int getWeight() {
            return Weight;
        }

        public String getWriter() {
            return Writer;
        }

        public int getWriterId() {
            return WriterId;
        }

        /**
         * Returns the stored list itself, so changes made through it change this item.
         */
        public List<?> getInvalidServiceId() {
            return InvalidServiceId;
        }

        public List<?> getValidServiceId() {
            return ValidServiceId;
        }

        public void setBookDate(String BookDate) {
            this.BookDate = BookDate;
        }

        public void setCount(int Count) {
            this.Count = Count;
        }

        public void setDesc(String Desc) {
            this.Desc = Desc;
        }

        public void setIconId(int IconId) {
            this.IconId = IconId;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setImgUrl(String ImgUrl) {
            this.ImgUrl = ImgUrl;
        }

        public void setInfo(String Info) {
            this.Info = Info;
        }

        public void setShowAll(boolean ShowAll) {
            this.ShowAll = ShowAll;
        }

        public void setShowDesc(boolean ShowDesc) {
            this.ShowDesc = ShowDesc;
        }

        public void setShowInIndex(boolean ShowInIndex) {
            this.ShowInIndex = ShowInIndex;
        }

        public void setSource(String Source) {
            this.Source = Source;
        }

        public void setStatus(int Status) {
            this.Status = Status;
        }

        public void setTitle(String Title) {
            this.Title = Title;
        }

        public void setType(int Type) {
            this.Type = Type;
        }

        public void setWeight(int Weight) {
            this.Weight = Weight;
        }

        public void setWriter(String Writer) {
            this.Writer = Writer;
        }

        public void setWriterId(int WriterId) {
            this.WriterId = WriterId;
        }

        public void setInvalidServiceId(List<?> InvalidServiceId) {
            this.InvalidServiceId = InvalidServiceId;
        }

        public void setValidServiceId(List<?> ValidServiceId) {
            this.ValidServiceId = ValidServiceId;
        }
    }
}
