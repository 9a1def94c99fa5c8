package com.brarano.app.network.message;

/**
 * Declares no fields; the parsed reply holds only what BaseResponse carries.
 */
public class UserInfoResponse extends BaseResponse {

    private static final long serialVersionUID = 4128405676776665606L;

    public UserInfoResponse() {
        super();
    }

}
