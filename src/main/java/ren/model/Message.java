/*
 * A message: id, title, creation time as text, and content.
 */
package ren.model;

import lombok.Data;

/**
 * 消息 (json_message_list / json_message_detail)
 */
@Data
public class Message {
    private Long id;
    private String title;
    private String create_at;
    private String content;
}
