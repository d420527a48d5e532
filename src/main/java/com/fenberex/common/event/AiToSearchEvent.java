package com.fenberex.common.event;

/**
 * AI问答搜索EVENT
 */

public class AiToSearchEvent {
}
