/*
 * Response envelope for a news list, made of ApiName, an int Code and ReturnObj, a list of
 * ReturnObjDTO items. Each item holds display text (Title, Desc, Writer, Source, BookDate,
 * ImgUrl), int counts, ids, type, status and weight, three show flags and two wildcard service-id
 * lists. Each accessor reads or writes its field directly without copying, so getReturnObj hands
 * back the very list stored inside. Unset fields keep Java defaults: null for strings and lists, 0
 * for ints, false for flags.
 */
package com.obnonia.tougu.common.bean;

import java.util.List;

public class NewsBean {

    private String ApiName;
    private int Code;
    /**
     * Null until set, so callers must check it before iterating.
     */
    private List<ReturnObjDTO> ReturnObj;

    public String getApiName() {
        return ApiName;
    }

    public int getCode() {
        return Code;
    }

    public List<ReturnObjDTO> getReturnObj() {
        return ReturnObj;
    }

    public void setApiName(String ApiName) {
        this.ApiName = ApiName;
    }

    public void setCode(int Code) {
        this.Code = Code;
    }

    public void setReturnObj(List<ReturnObjDTO> ReturnObj) {
        this.ReturnObj = ReturnObj;
    }



    /**
     * Static nested, so an item can be created without an enclosing NewsBean.
     */
    public static class ReturnObjDTO {

        /**
         * Kept as a raw string; no date parsing happens here.
         */
        private String BookDate;
        private int Count;
        private String Desc;
        private int IconId;
        /**
         * Named Id here but id in NewsDetailNewsBean.ReturnObjDTO, so the two item types do not
         * share field names exactly.
         */
        private int Id;
        private String ImgUrl;
        /**
         * All three flags are false until set.
         */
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
         * With a wildcard element type, elements read from these lists are usable only as Object.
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

        public int getId() {
            return Id;
        }

        public String getImgUrl() {
            return ImgUrl;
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
         * Returns the stored list itself, so a caller's changes to it show in this item.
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

        public void setId(int Id) {
            this.Id = Id;
        }

        public void setImgUrl(String ImgUrl) {
            this.ImgUrl = ImgUrl;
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
