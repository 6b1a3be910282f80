package com.chartboost.sdk.Libraries;

/** Stand-in for the Chartboost ad service's logging levels; the service is not rebuilt. */
public class CBLogging {
	public enum Level { ALL }
}
