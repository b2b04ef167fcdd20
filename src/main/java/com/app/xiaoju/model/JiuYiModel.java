/*
 * Parses the 九易 list reply, which carries its own code, msg and data; data holds the page number
 * and the entries, and each entry implements IAdvert so the advert list can show it beside offers
 * from other hosts.
 */
package com.app.xiaoju.model;

import java.util.List;

/**
 * 九易 list reply (unwrapped, from its own host): code 200 = ok.
 */
public class JiuYiModel {
    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int pageNum;
        private List<ListBean> list;

        public int getPageNum() {
            return pageNum;
        }

        public List<ListBean> getList() {
            return list;
        }
    }

    /**
     * Maps the reply's own names onto IAdvert: icon, name and price come back through advertIcon,
     * advertName and advertPrice, while label and cplKey keep their getters.
     */
    public static class ListBean implements IAdvert {
        private String icon;
        private String name;
        private List<String> label;
        private String price;
        private String cplKey;

        @Override
        public String advertIcon() {
            return icon;
        }

        @Override
        public String advertName() {
            return name;
        }

        @Override
        public List<String> getLabel() {
            return label;
        }

        @Override
        public String advertPrice() {
            return price;
        }

        @Override
        public String getCplKey() {
            return cplKey;
        }
    }
}
