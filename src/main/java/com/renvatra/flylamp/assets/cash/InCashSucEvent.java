/*
 * Empty event posted on the EventBus after a withdrawal application succeeds.
 */
package com.renvatra.flylamp.assets.cash;

public class InCashSucEvent {
}
