package com.galrotor.bakapp.message;

/**
 * 推送消息内容的一部分（正文、图片、标签与值）
 */
public abstract class ContentItem {
}
