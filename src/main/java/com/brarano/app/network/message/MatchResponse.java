/*
 * Match result holding the call info in data, the error details in errdata, and a ProductItem
 * array in packages. Each getter returns its stored value directly, or null where absent.
 */
package com.brarano.app.network.message;

import com.brarano.app.logic.videogame.model.ProductItem;
import com.brarano.app.protocol.call.CallMessages;

/**
 * 匹配结果
 *
 */

public class MatchResponse extends BaseResponse {

	private static final long serialVersionUID = 1463639295347743608L;

	private CallMessages.CallInfo data;
	
	private CallMessages.CallError errdata;
	
	private ProductItem[] packages;

	public CallMessages.CallInfo getData() {
		return data;
	}

	public CallMessages.CallError getErrdata() {
		return errdata;
	}

	public ProductItem[] getPackages() {
		return packages;
	}

	/**
	 * packages is the only field with a setter, so it can be replaced after parsing.
	 */
	public void setPackages(ProductItem[] packages) {
		this.packages = packages;
	}

	
}
