/*
 * Event class with no fields, so only its type carries meaning.
 */
package com.fy.fywait.entity.eventMode;

public class TabEvent {
}
