/*
 * Typed view of the sale center list reply. Gson fills each level by field name, so every name
 * here, nameValuePairs included, must equal its key in the JSON.
 */
package ren.model;

import java.util.List;

import lombok.Data;

/**
 * 销售中心列表 (json_sale_center_list), read from the Gson form of a JsonModel whose data is an
 * org.json JSONArray: data.values[].nameValuePairs.
 */
@Data
public class SaleCenterBean {
    private Integer resultCode;
    private DataBean data;

    @Data
    public static class DataBean {
        private List<ValueBean> values;

        @Data
        public static class ValueBean {
            private NameValuePairsBean nameValuePairs;

            @Data
            public static class NameValuePairsBean {
                /**
                 * One row: id, company, mobile, user number, status and logo.
                 */
                private int id;
                private String company;
                private String mobile;
                private String user_number;
                private String status;
                private String logo;
            }
        }
    }
}
