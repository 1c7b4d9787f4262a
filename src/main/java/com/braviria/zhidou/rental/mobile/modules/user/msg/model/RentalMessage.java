/*
 * Holds one message with its read flag as an int and the other fields as text; it extends BaseBean
 * and fixes a serialVersionUID.
 */
package com.braviria.zhidou.rental.mobile.modules.user.msg.model;

import com.braviria.zhidou.rental.mobile.helper.bean.BaseBean;

/**
 * One message of the 70001 reply.
 */
public class RentalMessage extends BaseBean {

    /**
     * Keep this value unchanged unless the fields change in a way that older stored copies cannot
     * read.
     */
    private static final long serialVersionUID = -7430177553792809432L;

    /** 消息ID */
    private String id;
    /** 0 已读 1 未读 */
    private int isRead;
    /** 标题 */
    private String title;
    /** 内容 */
    private String content;
    /** 发送时间 */
    private String createTime;

    public RentalMessage() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Defaults to 0 before it is set, which by the field's own note reads as already read, not
     * unread.
     */
    public int getIsRead() {
        return isRead;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
