/*
 * Empty event class with no fields; only its type is conveyed.
 */
package com.fenberex.common.event;

public class AnswerPostEvent {//社区问答的回答结果事件
}
