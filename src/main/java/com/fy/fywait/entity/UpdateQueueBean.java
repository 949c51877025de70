/*
 * Response type that adds no fields of its own to BaseResponse.
 */
package com.fy.fywait.entity;

import com.fy.fywait.base.BaseResponse;

public class UpdateQueueBean extends BaseResponse {
}
