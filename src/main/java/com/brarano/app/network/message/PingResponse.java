/*
 * Response type with no members of its own, carrying only what BaseResponse defines.
 */
package com.brarano.app.network.message;

public class PingResponse extends BaseResponse {

}
