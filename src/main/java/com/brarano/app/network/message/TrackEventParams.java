/*
 * Plain holder of public fields, filled in directly by the caller and carried with Java
 * serialization.
 */
package com.brarano.app.network.message;

import java.io.Serializable;
import java.util.HashMap;

/**
 * A batch of analytics events to log: each name in turn, all with the same arguments.
 */
public class TrackEventParams implements Serializable {

	private static final long serialVersionUID = 1750395417622785031L;

	public String[] name;

	/**
	 * Java serialization of this object fails unless every value put in the map is itself
	 * serializable.
	 */
	public HashMap<String, Object> arguments;

}
