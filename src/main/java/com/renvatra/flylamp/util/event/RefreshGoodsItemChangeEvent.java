package com.renvatra.flylamp.util.event;

/**
 * Posted after goods were changed (stick, delete, on/off sale, put on sale); goods lists reload.
 */
public class RefreshGoodsItemChangeEvent {
}
