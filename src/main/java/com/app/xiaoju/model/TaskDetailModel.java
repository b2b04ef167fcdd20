/*
 * Task detail reply held in one DetailBean: identifiers, name, description, icon, link, image,
 * price and a copy string, plus three lists: fields the user fills in (basic), ordered steps with
 * images (procedure) and sample screenshots. CrowdDetailModel reuses DetailBean for a published
 * demand.
 */
package com.app.xiaoju.model;

import java.util.List;

/**
 * 任务详情.
 */
public class TaskDetailModel {
    private DetailBean detail;

    public DetailBean getDetail() {
        return detail;
    }

    public static class DetailBean {
        /**
         * tid is a string while high_id is an int, so the two ids cannot be compared directly.
         */
        private String tid;
        private int high_id;
        private String high_name;
        private String high_detail;
        private String high_icon;
        private String high_url;
        private String high_image;
        private String price;
        private String copy_str;
        /**
         * basic entries double as form state: setContent writes the typed text back, and each name
         * with its content matches the pair BasicModel carries for the submit.
         */
        private List<BasicBean> basic;
        private List<ProcedureBean> procedure;
        private List<ScreenshotBean> screenshot;

        public String getTid() {
            return tid;
        }

        public int getHigh_id() {
            return high_id;
        }

        public String getHigh_name() {
            return high_name;
        }

        public String getHigh_detail() {
            return high_detail;
        }

        public String getHigh_icon() {
            return high_icon;
        }

        public String getHigh_url() {
            return high_url;
        }

        public String getHigh_image() {
            return high_image;
        }

        public String getPrice() {
            return price;
        }

        public String getCopy_str() {
            return copy_str;
        }

        public List<BasicBean> getBasic() {
            return basic;
        }

        public List<ProcedureBean> getProcedure() {
            return procedure;
        }

        public List<ScreenshotBean> getScreenshot() {
            return screenshot;
        }

        /**
         * A field the user fills in; content is set on the client from the typed text.
         */
        public static class BasicBean {
            private String name;
            private String title;
            private String content;

            public String getName() {
                return name;
            }

            public String getTitle() {
                return title;
            }

            public String getContent() {
                return content;
            }

            /**
             * The only setter in the detail; content stays null until set unless the reply fills
             * it.
             */
            public void setContent(String content) {
                this.content = content;
            }
        }

        /**
         * One step: sort gives its position, content its text and img the picture addresses, which
         * is null when the reply omits it.
         */
        public static class ProcedureBean {
            private int sort;
            private String content;
            private List<String> img;

            public int getSort() {
                return sort;
            }

            public String getContent() {
                return content;
            }

            public List<String> getImg() {
                return img;
            }
        }

        /**
         * One example screenshot address per entry.
         */
        public static class ScreenshotBean {
            private String img;

            public String getImg() {
                return img;
            }
        }
    }
}
