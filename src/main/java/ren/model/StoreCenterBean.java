/*
 * Typed view of the supply center detail reply. Every field name, down to nameValuePairs, must
 * equal its JSON key for Gson to fill it.
 */
package ren.model;

import lombok.Data;

/**
 * 供应中心信息 (json_center_detail), read from the Gson form of a JsonModel whose data is an
 * org.json JSONObject: data.nameValuePairs.
 */
@Data
public class StoreCenterBean {
    private Integer resultCode;
    private DataBean data;

    @Data
    public static class DataBean {
        private PairsBean nameValuePairs;

        @Data
        public static class PairsBean {
            /**
             * The center's name, brief, contact details, address, status and logo.
             */
            private String name;
            private String brief;
            private String mobile;
            private String email;
            private String address_detail;
            private String status;
            private String logo;
        }
    }
}
